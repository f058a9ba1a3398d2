package com.zenrivio.vsmandroid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R$drawable;
import com.zenrivio.resources.R$id;
import com.zenrivio.resources.R$layout;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

/**
 * Adapts the owner's m_malwareList. A position is the list index and is also used as the item id.
 */
public class InfectionListViewBase$AlertListViewAdapter extends BaseAdapter {
		final InfectionListViewBase owner;

		protected InfectionListViewBase$AlertListViewAdapter(InfectionListViewBase owner) {
			this.owner = owner;
		}

		@Override
		public int getCount() {
			return owner.getItemCount();
		}

		@Override
		public Object getItem(int position) {
			Tracer.d("InfectionListViewBase", "getItem " + position);
			return owner.getInfectedObj(position);
		}

		@Override
		public long getItemId(int position) {
			Tracer.d("InfectionListViewBase", "getItemId " + position);
			return position;
		}

		/**
		 * Every row uses one layout, so any recycled view can be reused for any position.
		 */
		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InfectionListViewBase$AlertListViewAdapter$AlertItemViewHolder holder = null;
			
			if (convertView == null) {
				convertView = LayoutInflater.from(owner).inflate(
						R$layout.vsm_alert_item, null);

				holder = new InfectionListViewBase$AlertListViewAdapter$AlertItemViewHolder(this);
				holder.position = position;
				holder.checkBox = (CheckBox) convertView
						.findViewById(R$id.listview_checkbox);
				holder.checkBox
						.setOnCheckedChangeListener(new CheckedChangeListener(this, holder));
				holder.icon = (ImageView) convertView
						.findViewById(R$id.listview_image_icon);
				holder.objectName = (TextView) convertView
						.findViewById(R$id.id_alert_object);
				holder.virusName = (TextView) convertView
						.findViewById(R$id.id_alert_virus);
				holder.drawdownIcon = (ImageView) convertView
						.findViewById(R$id.listview_drawdown_icon);
				convertView.setTag(holder);
			} else {
				holder = (InfectionListViewBase$AlertListViewAdapter$AlertItemViewHolder) convertView.getTag();
				// position must be updated before setChecked below. setChecked can fire the
				// listener, which resolves its item through holder.position.
				holder.position = position;
			}

			InfectionListViewBase$ListViewItem item = owner.getInfectedObj(position);
			// A position past the end of the list leaves the recycled row's old content in place.
			if (item != null) {
				holder.checkBox.setChecked(item.m_bChecked);
				owner.bindInfectedObjView(item.m_obj, holder.icon,
						holder.objectName, holder.virusName);
			}

			// The background depends on position: a single row gets its own shape, otherwise
			// first, last and middle rows differ. Rows must be redrawn when the count changes.
			if(getCount() == 1) {
				convertView.setBackgroundResource(R$drawable.bg_entry_single);
			}
			else {
				if(position == 0) {
					convertView.setBackgroundResource(R$drawable.bg_entry_first);
				}else if(position == getCount()-1) {
					convertView.setBackgroundResource(R$drawable.bg_entry_last);
				}else{
					convertView.setBackgroundResource(R$drawable.bg_entry_mid);
				}
			}
			
			return convertView;
		}

		/**
		 * Rebinds one visible row without notifyDataSetChanged. Views without a holder tag are
		 * ignored, and the checkbox is not touched.
		 */
		public void updateItem(View v, InfectedObjectBase obj) {
			if (v != null) {
				InfectionListViewBase$AlertListViewAdapter$AlertItemViewHolder holder = (InfectionListViewBase$AlertListViewAdapter$AlertItemViewHolder) v
						.getTag();
				if (holder != null)
					owner.bindInfectedObjView(obj, holder.icon,
							holder.objectName, holder.virusName);
			}
		}
	}
