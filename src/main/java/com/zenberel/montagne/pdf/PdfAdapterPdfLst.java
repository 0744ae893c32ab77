/*
 * Adapts a list of BaseMetierPdf entries to a ListView, with one row per entry showing its title
 * and description. The list is kept by reference, so the count and the rows follow its current
 * contents each time the view asks.
 */
package com.zenberel.montagne.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.base.ui.BaseListElementViewHolder;
import com.zenberel.montagne.module_pdf.R;

import java.util.List;

/**
 * Cette classe définit l'adapter de la liste des pdf
 * 
 */
public class PdfAdapterPdfLst extends BaseAdapter
{

  private List<BaseMetierPdf> lstPdf = null;

  private LayoutInflater inflater;

  public PdfAdapterPdfLst(Context context, List<BaseMetierPdf> lst)
  {
    inflater = LayoutInflater.from(context);
    lstPdf = lst;
  }

  public int getCount()
  {
    return lstPdf.size();
  }

  public Object getItem(int position)
  {
    return lstPdf.get(position);
  }

  public long getItemId(int position)
  {
    // The row position serves as the id, so ids change if entries move within the list.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    BaseListElementViewHolder holder;
    // Rows are recycled. A new row is inflated, with its two text views cached in a holder tag,
    // only when no old view is given; otherwise the holder is read back and simply re-bound.
    if(convertView == null)
    {
      convertView = inflater.inflate(R.layout.base_list_element, null);

      holder = new BaseListElementViewHolder();
      holder.titre1 = (TextView) convertView.findViewById(R.id.base_list_elt_titre1);
      holder.titre2 = (TextView) convertView.findViewById(R.id.base_list_elt_titre2);
      convertView.setTag(holder);
    }
    else
    {
      holder = (BaseListElementViewHolder) convertView.getTag();
    }

    holder.titre1.setText(lstPdf.get(position).title);
    holder.titre2.setText(lstPdf.get(position).description);

    return convertView;
  }
}
