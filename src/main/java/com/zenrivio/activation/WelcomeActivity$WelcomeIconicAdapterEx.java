package com.zenrivio.activation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

    /**
     * Prepends an optional extra view at position 0. When present, every base position shifts by
     * one.
     */
    public class WelcomeActivity$WelcomeIconicAdapterEx extends WelcomeMenuAdapter
	{
		public static final long EXTEND_ITEM_ID = -1;
		public static final int EXTEND_ITEM_VIEW_TYPE = -3;
		final WelcomeActivity welcomeActivity;
		private View extendItemView = null;

		WelcomeActivity$WelcomeIconicAdapterEx(WelcomeActivity activity, Activity listActivity, View extendView)
		{
			super(activity, listActivity);

			welcomeActivity = activity;
			this.extendItemView = extendView;
		}

		@Override
		public int getCount() {
			return super.getCount() +(extendItemView==null?0:1);
		}

		@Override
		public Object getItem(int position) {
			// With an extend view, position 0 is that view and position 3 maps to base item 2.
			// Without one, positions pass through unchanged.
			return !(extendItemView==null || position!=0)?extendItemView:super.getItem(position-(extendItemView==null?0:1));
		}

		@Override
		public long getItemId(int position) {
			return !(extendItemView==null || position!=0)?EXTEND_ITEM_ID:super.getItemId(position-(extendItemView==null?0:1));
		}

		@Override
		public int getItemViewType(int position) {
			return !(extendItemView==null || position!=0)?EXTEND_ITEM_VIEW_TYPE:super.getItemViewType(position-(extendItemView==null?0:1));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return !(extendItemView==null || position!=0)?extendItemView:super.getView(position-(extendItemView==null?0:1), convertView, parent);
		}

		@Override
		public int getViewTypeCount() {
			// One extra type is always counted, even with no extend view. The negative
			// EXTEND_ITEM_VIEW_TYPE keeps the ListView from recycling that row.
			return super.getViewTypeCount() + 1;
		}

		@Override
		public boolean hasStableIds() {
			return super.hasStableIds();
		}

		public void setExtendItemView(View extendItemView) {
			this.extendItemView = extendItemView;
		}
	}
