/*
 * Binds letter-indexed entries from the base adapter's list to rows that show an icon and a name.
 * Each row is inflated once and reused through its holder. The view handed back to the list is
 * whatever NightModeHelper.getNightView returns for the row. The ListView is only stored and
 * returned through its setter and getter.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.common.view.quickindex.BaseListDataAdapter;
import com.calbedor.main.car.util.NightModeHelper;
import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

/**
 * Adapter for Quick Index driven list.
 * 
 * 
 */
/**
 * @effect 字母索引的通用Adapter
 * 
 */
public class BrandsAdapter extends BaseListDataAdapter<QuickIndexBaseEntity> {
    public String selectedBrandId = "-1";
    private ListView mListView;
    public BrandsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

   
    public ListView getListView() {
        return mListView;
    }

    public void setListView(ListView mListView) {
        this.mListView = mListView;
    }


    // / Adapter Methods ////////////////////////////////////////////////
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get Brand.
        final QuickIndexBaseEntity brandsEntity = getList().get(position);

        // Create view holder.
        ViewHolder holder=null;
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row, which the list does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quickindex_row,
                    parent, false);

            holder = new ViewHolder();
            holder.img = (RemoteImageView) convertView.findViewById(R.id.imagetitle);
            holder.name = (TextView) convertView.findViewById(R.id.mytitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Setup the view.
        holder.img.setImageResource(R.drawable.default_logo_small);
        // A null or empty icon URL hides the image. Only a non-empty URL makes it visible and
        // starts loading it.
        if (brandsEntity.getBaseIcon()!=null && brandsEntity.getBaseIcon().equals("")) {
            holder.img.setVisibility(View.GONE);
        } else if(brandsEntity.getBaseIcon()==null){
            holder.img.setVisibility(View.GONE);
        }else{
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageUrl(brandsEntity.getBaseIcon());
        }

        holder.name.setText(brandsEntity.getBaseName());
        return NightModeHelper.getNightView(convertView, mContext);
    }

    static class ViewHolder {
        RemoteImageView img;
        TextView name;
    }

}
