/*
 * Shows live battery readings as a list. onCreateView inflates the layout, finds the list view and
 * then registers a receiver for battery-changed broadcasts on the host activity. The battery
 * broadcast is sticky, so the receiver gets the current state soon after it is registered. Each
 * broadcast rewrites the shared values array and sets a new DetailAdapter on the list. The
 * receiver is unregistered in onDestroy.
 */
package app.battery.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.detail.adapter.DetailAdapter;
import app.battery.core.log.AppLog;

import com.garlaren.battery.R;

public class BatteryDetailsFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener {

    private static final String tag = AppLog.makeTag(BatteryDetailsFragment.class);
    private View rootView;
    /**
     * Index i of labels, values and icons describes one row. The adapter takes its row count from
     * labels, so only the first five of the six values slots are ever shown.
     */
    private String[] labels = { "Temperature", "Voltage", "Level", "Technology", "Health" };
    private String[] values = new String[6];
    private Integer[] icons = { R.drawable.temperature,R.drawable.voltage, R.drawable.battery_level, R.drawable.technology, R.drawable.battery_health };
    private ListView listView;
    private DetailAdapter adapter;

    public BatteryDetailsFragment() {
        AppLog.debug(tag, "Constructor");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_details, container, false);
        // initList must run before the receiver is registered, because onReceive calls setAdapter
        // on listView.
        initList();
        registerBatteryReceiver();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreateView on the same activity.
        getActivity().unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupListeners() {
    }


    private void initList() {
        listView = rootView.findViewById(R.id.detailList);

    }

    /**
     * Runs on each battery-changed broadcast and fills values by index: 0 temperature, 1 voltage,
     * 2 level, 3 technology, 4 health.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The temperature extra is in tenths of a degree Celsius, and integer division drops
            // the fraction: 253 becomes 25, shown as "25° C".
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            values[0] = temp + Character.toString('\u00B0') + " C";
            // The voltage extra is in millivolts; dividing as a float keeps the decimals: 4012
            // becomes 4.012 V.
            float voltage = (float) intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0) / 1000f;
            values[1] = voltage + " V";
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
            // The raw EXTRA_LEVEL integer is shown as it is, with no unit.
            values[2] = Integer.toString(level);
            values[3] = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            final int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            // A missing or empty technology string is shown as "-".
            if (values[3] == null || values[3].equalsIgnoreCase("")) {
                values[3] = "-";
            }
            // Any other health code leaves values[4] at its previous value, which is null before
            // the first match.
            switch(health) {
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    values[4] = "UNKNOWN";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    values[4] = "GOOD";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    values[4] = "OVERHEAT";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    values[4] = "DEAD";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    values[4] = "OVER_VOLTAGE";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    values[4] = "UNSPECIFIED_FAILURE";
                    break;
                case BatteryManager.BATTERY_HEALTH_COLD:
                    values[4] = "COLD";
                    break;
                default:
                    break;
            }
            // A new adapter is built on every broadcast over the same arrays, so the whole list is
            // redrawn each time.
            adapter = new DetailAdapter(getActivity(), labels, values, icons);
            listView.setAdapter(adapter);
        }

    };

    private void registerBatteryReceiver() {
        // Registered on the activity rather than on the fragment, which is why onDestroy
        // unregisters through getActivity().
        getActivity().registerReceiver(this.batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {

    }

    @Override
    public void onClick(View v) {

    }
}
