/*
 * Builds one card row per entry. The row shows names[i], values[i] and icons[i] at the same index.
 * The superclass gets names, so the row count is names.length, and values and icons must be at
 * least that long. The arrays are held by reference, so the caller's later changes appear on the
 * next getView.
 */
package app.detail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garlaren.battery.R;

public class DetailAdapter extends ArrayAdapter<String> {

    private final Activity activity;
    private final String[] values;
    private final String[] names;
    private final Integer[] icons;

    public DetailAdapter(Activity context, String[] names, String[] values, Integer[] icons) {
        super(context, R.layout.detail_list_row, names);
        this.activity = context;
        this.names = names;
        this.icons = icons;
        this.values = values;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflates a fresh row on every call and ignores the recycled view that was passed in.
        View rowView = inflater.inflate(R.layout.detail_list_row, null, true);

        ImageView imageView = rowView.findViewById(R.id.detailImageView);
        TextView name = rowView.findViewById(R.id.text_detail_name);
        TextView value = rowView.findViewById(R.id.text_detail_value);
        CardView cardView = rowView.findViewById(R.id.about_1);
        cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        name.setText(names[position]);
        value.setText(values[position]);
        imageView.setImageResource(icons[position]);
        cardView.setCardElevation(0);
        return rowView;
    }
}
