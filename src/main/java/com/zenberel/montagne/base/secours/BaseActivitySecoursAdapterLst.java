/*
 * Feeds the rescue phone list to a ListView straight from the static array
 * BaseAppConfig.LST_NUMERO_TEL_SECOURS. Each row shows one BaseMetierSecours, with its label in
 * titre1 and its number in titre2. Recycled rows reuse a BaseListElementViewHolder kept in the
 * view's tag. The array is not copied, so every call reads its current contents.
 */
package com.zenberel.montagne.base.secours;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.ui.BaseListElementViewHolder;

public class BaseActivitySecoursAdapterLst extends BaseAdapter {

	//================================================Attributs================================================

     private LayoutInflater inflater;

     //================================================Constructeur================================================

     public BaseActivitySecoursAdapterLst(Context context) {
            inflater = LayoutInflater.from(context);
     }

     //================================================Methodes================================================

     public int getCount() {
            // A null array counts as an empty list, so the ListView shows no rows and never asks
            // for a view.
            return BaseAppConfig.LST_NUMERO_TEL_SECOURS == null ? 0 : BaseAppConfig.LST_NUMERO_TEL_SECOURS.length;
     }

     public Object getItem(int position) {
            // The element returned is a BaseMetierSecours, which the list activity casts on click.
            return BaseAppConfig.LST_NUMERO_TEL_SECOURS == null ? null : BaseAppConfig.LST_NUMERO_TEL_SECOURS[position];
     }

     public long getItemId(int position) {
            // The position serves as the id. It identifies the same entry only while the array is
            // unchanged.
            return position;
     }

     public View getView(int position, View convertView, ViewGroup parent) {

             BaseListElementViewHolder holder;

             // A new row is inflated and its text views are looked up only once. Recycled rows get
             // their holder back from the tag, which skips the findViewById calls.
             if (convertView == null) {

                     convertView = inflater.inflate(R.layout.base_list_element, null);
                     holder = new BaseListElementViewHolder();

                     holder.titre1 = (TextView) convertView.findViewById(R.id.base_list_elt_titre1);
                     holder.titre2 = (TextView) convertView.findViewById(R.id.base_list_elt_titre2);

                     convertView.setTag(holder);
             } else {
                     holder = (BaseListElementViewHolder) convertView.getTag();
             }

             // The array is indexed directly. This relies on getCount having reported rows, which
             // happens only when the array is not null.
             holder.titre1.setText(BaseAppConfig.LST_NUMERO_TEL_SECOURS[position].lib_tel);
             holder.titre2.setText(BaseAppConfig.LST_NUMERO_TEL_SECOURS[position].num_tel);

             return convertView;
     }

}
