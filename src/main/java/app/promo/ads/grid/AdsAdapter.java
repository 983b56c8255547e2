package app.promo.ads.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import app.drip.catalog.DripCatalog;

import com.bumptech.glide.Glide;
import com.dreamApps.drip.art.emoji.background.auto.blur.dslr.effects.R;

import java.util.ArrayList;

/**
 * Grid of promoted app icons. A tap hands the app's store link, built from the
 * DripCatalog.packageList that is current when the adapter is built, at the same position,
 * to the listener.
 */
public class AdsAdapter extends ArrayAdapter<String> {
    public final int layout;
    public final OnAdClickListener listener;
    /**
     * Captured when the adapter is built; a later replacement of DripCatalog.packageList does not
     * reach this adapter, so that list must line up with the icons passed in.
     */
    public final ArrayList<String> packages = DripCatalog.packageList;

    public AdsAdapter(Context context, int layout, ArrayList<String> icons, OnAdClickListener listener) {
        super(context, layout, icons);
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.imgAdsIcon);
        Glide.with(getContext()).load(getItem(position)).into(icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A recycled view gets a new listener on each bind, so the link always follows the
                // position just bound.
                listener.onAdClick("market://details?id=" + packages.get(position));
            }
        });
        return view;
    }
}
