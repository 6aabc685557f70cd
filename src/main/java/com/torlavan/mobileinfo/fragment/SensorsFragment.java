/*
 * Lists every sensor the device reports, with a count above the list. onCreate fetches the list
 * from SensorManager once per fragment instance, onCreateView inflates the binding, and
 * onViewCreated writes the count and attaches a vertical RecyclerView with dividers and a
 * SensorAdapter over that list.
 */
package com.torlavan.mobileinfo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlavan.mobileinfo.adapter.SensorAdapter;
import com.torlavan.mobileinfo.activity.BaseFragment;
import com.torlavan.mobileinfo.binding.FragmentSensorsBinding;

import java.util.List;

public class SensorsFragment extends BaseFragment {
    private List<Sensor> sensorList;
    private FragmentSensorsBinding binding;
    private Context context;

    private void setupRecyclerView() {
        binding.sensorsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration listDividerDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        binding.sensorsList.addItemDecoration(listDividerDecoration);
        SensorAdapter sensorAdapter = new SensorAdapter(getActivity(), sensorList);
        binding.sensorsList.setAdapter(sensorAdapter);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate, so sensorList is filled, and after onCreateView, so binding is set.
        binding.noSensorsText.setText("Sensors Available: "+sensorList.size());
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Host activity, set here and again in onCreateView; setupRecyclerView passes it to the
        // divider.
        context = getActivity();
        SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL returns every sensor; the list is read once and reused whenever the view is
        // rebuilt.
        sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentSensorsBinding.inflate(layoutInflater, viewGroup, false);
        context = getActivity();
        View root = binding.getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
