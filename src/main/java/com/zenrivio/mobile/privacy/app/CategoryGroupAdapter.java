/*
 * Supplies list rows for six fixed privacy categories, each with a label, a description and a
 * matching icon. The one-argument constructor lists all six. The three-argument constructor can
 * instead open PrivacyAppDB, walk the given package's permissions and tally them by sensitivity
 * type into access and transmit, then list only the categories reached by type 1 permissions.
 * showdrilldown decides both whether the drill-down arrow is shown and whether rows can be tapped.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.mobile.privacy.db.AppPermission;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CategoryGroupAdapter extends BaseAdapter {

	/**
	 * Public so the owner can change it after construction; getView, isEnabled and
	 * areAllItemsEnabled read it on each call.
	 */
	public boolean showdrilldown = true;

	/**
	 * Each entry is an array built by addGroup, holding the category key at index 0, the label at
	 * 1 and the description at 2; the list order is the row order.
	 */
	private List<String[]> groups;

	Context context;
	HashMap<String, String[]> groupsByKey;

	/**
	 * Number of the package's permissions with sensitivetype 1 and 2; they are set only when all
	 * is false and stay 0 otherwise.
	 */
	public int access;
	public int transmit;

	public CategoryGroupAdapter(Context context) {
		this(context, true, null);
	}
	
	/**
	 * pkgName is used only when all is false, to select the app whose permissions are read.
	 */
	public CategoryGroupAdapter(Context ct, boolean all, String pkgName) {
		context = ct;
		access = 0;
		transmit = 0;

		// build internal list
		groupsByKey = new HashMap<String, String[]>();
		addGroup("mcafee.privacy.LOCATION",
				R.string.aa_privacygrouplab_location,
				R.string.aa_privacygroupdesc_location);
		addGroup("mcafee.privacy.COMMUNICATION",
				R.string.aa_privacygrouplab_communication,
				R.string.aa_privacygroupdesc_communication);
		addGroup("mcafee.privacy.CONTACTS",
				R.string.aa_privacygrouplab_contacts,
				R.string.aa_privacygroupdesc_contacts);
		addGroup("mcafee.privacy.ACCOUNTS",
				R.string.aa_privacygrouplab_accounts,
				R.string.aa_privacygroupdesc_accounts);
		addGroup("mcafee.privacy.CALENDAR",
				R.string.aa_privacygrouplab_calendar,
				R.string.aa_privacygroupdesc_calendar);
		addGroup("mcafee.privacy.DEVICE",
				R.string.aa_privacygrouplab_device,
				R.string.aa_privacygroupdesc_device);

		// identify which ones are active for this application
		this.groups = new LinkedList<String[]>();
		// All six groups are added in a fixed order, the same order the filtered branch below
		// keeps.
		if (all) {
			this.groups = new LinkedList<String[]>();
			this.groups.add(this.groupsByKey.get("mcafee.privacy.LOCATION"));
			this.groups.add(this.groupsByKey.get("mcafee.privacy.COMMUNICATION"));
			this.groups.add(this.groupsByKey.get("mcafee.privacy.CONTACTS"));
			this.groups.add(this.groupsByKey.get("mcafee.privacy.ACCOUNTS"));
			this.groups.add(this.groupsByKey.get("mcafee.privacy.CALENDAR"));
			this.groups.add(this.groupsByKey.get("mcafee.privacy.DEVICE"));
		} else {
			Set<String> categories = new HashSet<String>();
			PrivacyAppDB database = null;
			try {
				database = new PrivacyAppDB(ct);
				// A null set means no permissions are known for the package, which leaves no
				// groups and both counts at 0.
				Set<String> permissionID = database.getPermissionIdsForApp(pkgName);
				if(permissionID != null) {
					for (String permission : permissionID) {
						AppPermission perm = database.getPermissionById(permission);
						// Skip unknown permissions, so a category holding only unknown permissions is not listed
						if(perm == null || perm.sensitivetype == 0)
							continue;
						// Only type 1 permissions add categories, and the Set drops repeats.
						// Example: permission A (type 1) in LOCATION and CONTACTS, B (type 1) in
						// LOCATION and C (type 2) give access = 2, transmit = 1 and categories =
						// {LOCATION, CONTACTS}. Types other than 0, 1 and 2 are ignored.
						if(perm.sensitivetype == 1) {
							access = access + 1;
							String[] permPlacedInCategories = database.getCategoriesForPermission(permission);

							for (String category : permPlacedInCategories) {
								categories.add(category);
							}
							continue;
						}
						if(perm.sensitivetype == 2)
							transmit = transmit + 1;
					}
				}
			} catch (Exception ex) {
				Tracer.d("CategoryGroupAdapter", "*** AA Exception ***", ex);
			}
			finally {
				// The database is closed on every path, including after an exception.
				if ( database != null )
					database.close();
			}

			// Groups are added in this fixed order rather than the Set's iteration order, so the
			// rows appear in the same order as in the all-categories list.
			if (categories.contains("mcafee.privacy.LOCATION"))
				this.groups.add(this.groupsByKey.get("mcafee.privacy.LOCATION"));

			if (categories.contains("mcafee.privacy.COMMUNICATION"))
				this.groups.add(this.groupsByKey.get("mcafee.privacy.COMMUNICATION"));

			if (categories.contains("mcafee.privacy.CONTACTS"))
				this.groups.add(this.groupsByKey.get("mcafee.privacy.CONTACTS"));

			if (categories.contains("mcafee.privacy.ACCOUNTS"))
				this.groups.add(this.groupsByKey.get("mcafee.privacy.ACCOUNTS"));

			if (categories.contains("mcafee.privacy.CALENDAR"))
				this.groups.add(this.groupsByKey.get("mcafee.privacy.CALENDAR"));

			if (categories.contains("mcafee.privacy.DEVICE"))
				this.groups.add(this.groupsByKey.get("mcafee.privacy.DEVICE"));
		}

	}

	/**
	 * Labels and descriptions are resolved once here, so they stay in the language in effect when
	 * the adapter was built.
	 */
	private void addGroup(String key, int labResID, int descResID) {
		String[] res = new String[] { key, context.getString(labResID),
				context.getString(descResID) };
		this.groupsByKey.put(res[0], res);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Both enabled checks return showdrilldown, so turning it off makes every row unclickable.
		if(this.showdrilldown)
			return true;
		return false;
	}

	@Override
	public int getCount() {
		return this.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return this.groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its text, group icon and arrow visibility are set
		// again below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
			                                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.aa_app_permission_item, null);
		}

		// Set the group name
		TextView name = (TextView) convertView
		.findViewById(R.id.permission_group);
		TextView desc = (TextView) convertView
		.findViewById(R.id.permission_desc);
		ImageView icon = (ImageView) convertView
		.findViewById(R.id.permission_icon);
		ImageView groupicon = (ImageView) convertView
		.findViewById(R.id.permission_group_icon);

		if(showdrilldown) {
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		name.setText(this.groups.get(position)[1]);
		desc.setText(this.groups.get(position)[2]);
		
		// The icon is chosen from the key at index 0; the groups list only holds the six groups
		// built by the constructor, so one branch always matches.
		String permissionCat = this.groups.get(position)[0];
		if("mcafee.privacy.LOCATION".equals(permissionCat))
			groupicon.setImageDrawable(context.getResources().getDrawable(R.drawable.aa_location));
		else if ("mcafee.privacy.COMMUNICATION".equals(permissionCat)) {
			groupicon.setImageDrawable(context.getResources().getDrawable(R.drawable.aa_communication));
		}
		else if("mcafee.privacy.CONTACTS".equals(permissionCat)) {
			groupicon.setImageDrawable(context.getResources().getDrawable(R.drawable.aa_contacts));
		} else if ("mcafee.privacy.ACCOUNTS".equals(permissionCat)) {
			groupicon.setImageDrawable(context.getResources().getDrawable(R.drawable.aa_accounts));
		} else if("mcafee.privacy.CALENDAR".equals(permissionCat)) {
			groupicon.setImageDrawable(context.getResources().getDrawable(R.drawable.aa_calendar));
		} else if ("mcafee.privacy.DEVICE".equals(permissionCat)) {
			groupicon.setImageDrawable(context.getResources().getDrawable(R.drawable.aa_device));
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		if(this.showdrilldown)
			return true;
		return false;	
	}
}
