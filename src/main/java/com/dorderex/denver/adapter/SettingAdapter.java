/*
 * Adapts a list of setting items to rows that show a name and a value. It reuses recycled row
 * views through a tag holder and translates both texts through ModeNames when a translation
 * exists. Name colors are chosen by comparing the item key with localized resource strings, and
 * the arrow icon is hidden on every row.
 */
package com.dorderex.denver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.denver.R;
import com.dorderex.denver.entity.SettingItem;
import com.dorderex.denver.util.ModeNames;
import com.dorderex.denver.util.StringUtil;

import java.util.List;

public class SettingAdapter extends BaseAdapter {
    private Context activity;
    private List items;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied, so changes made to it show up after
     * notifyDataSetChanged.
     */
    public SettingAdapter(List items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.activity = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder holder = null;
        // New rows are inflated once and their child views cached in a holder stored as the view's
        // tag. Recycled rows take the holder back from the tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            holder = new SettingViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_setting, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.setting_name);
            holder.resultView = (TextView) convertView.findViewById(R.id.setting_result);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.setting_arrow);
            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }
        SettingItem item = (SettingItem) this.items.get(position);
        String name = item.getKey();
        // An empty result from getModeName means no translation exists, so the raw key is shown
        // instead.
        String modeName = ModeNames.getModeName(this.activity, name);
        if (modeName.equals("")) {
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText(modeName);
        }
        // Read-only entries, hardware version and serial number among them, are shown in gray
        if (!name.equals(StringUtil.getString(this.activity, R.string.setting_app_version)) && !name.equals(StringUtil.getString(this.activity, R.string.setting_product_name)) && !name.equals(StringUtil.getString(this.activity, R.string.setting_firmware_version)) && !name.equals(StringUtil.getString(this.activity, R.string.setting_about))) {
            if (!item.getKey().equals(StringUtil.getString(this.activity, R.string.hw_version)) && !item.getKey().equals(StringUtil.getString(this.activity, R.string.serial_number))) {
                holder.nameView.setTextColor(this.activity.getResources().getColor(R.color.white));
            } else {
                holder.nameView.setTextColor(this.activity.getResources().getColor(R.color.gray));
            }
        } else {
            holder.nameView.setTextColor(this.activity.getResources().getColor(R.color.gray));
        }
        // Every row hides the arrow and shows its value in gray, whatever the item.
        holder.arrowView.setVisibility(View.GONE);
        holder.resultView.setTextColor(this.activity.getResources().getColor(R.color.gray));
        // The value text gets the same treatment, showing the translation when one exists and the
        // raw value otherwise.
        String valueMode = ModeNames.getModeName(this.activity, item.getValue());
        if (valueMode.equals("")) {
            holder.resultView.setText(item.getValue());
        } else {
            holder.resultView.setText(valueMode);
        }
        return convertView;
    }
}
