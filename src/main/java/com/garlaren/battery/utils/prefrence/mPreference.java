/*
 * Shows a preference row that, after the standard binding, colors its title and summary text
 * white. It keeps all three Preference constructors, so it can be created in code or inflated from
 * XML with or without a style.
 */
package com.garlaren.battery.utils.prefrence;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class mPreference extends Preference {

    public mPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public mPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public mPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView title;
        TextView subTitle;

        title = view.findViewById(android.R.id.title);
        subTitle = view.findViewById(android.R.id.summary);

        // The bound layout must contain both android.R.id.title and android.R.id.summary, since
        // neither lookup is null-checked.
        title.setTextColor(Color.WHITE);
        subTitle.setTextColor(Color.WHITE);
    }
}
