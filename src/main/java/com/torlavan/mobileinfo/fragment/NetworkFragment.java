/*
 * Shows the current connection: whether Wi-Fi or mobile data is connected and, for Wi-Fi, the
 * state, addresses, SSID, link figures and DHCP lease values. onResume fetches fresh WifiInfo,
 * DhcpInfo and the Wi-Fi and mobile NetworkInfo into fields, then updateConnectionStatus reads
 * them to fill the binding, calling updateWifiDetails only when Wi-Fi is connected. The binding
 * comes from onCreateView, which runs before onResume, and is cleared in onDestroyView.
 */
package com.torlavan.mobileinfo.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.binding.FragmentNetworkBinding;
import com.torlavan.mobileinfo.support.AdHolder;

public class NetworkFragment extends Fragment {
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private DhcpInfo dhcpInfo;
    private FragmentNetworkBinding binding;
    private NetworkInfo mobNetInfo;
    private NetworkInfo wifiNetInfo;

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.P)
    private void updateConnectionStatus() {
        try {
            // A null NetworkInfo, as on a device without that network type, throws here and the
            // catch shows Not Available; an exception inside updateWifiDetails also lands there
            // and overwrites the type just set.
            if(wifiNetInfo.isConnected()){
                binding.connectionType.setText(wifiNetInfo.getTypeName());
                updateWifiDetails();
                binding.wifiHidden.setVisibility(View.VISIBLE);
            }else{
                binding.wifiState.setText(AdHolder.getWifiState(wifiManager));
                binding.wifiHidden.setVisibility(View.GONE);
            }
        }catch (Exception e){
            binding.connectionType.setText("Not Available");
        }

        // Runs after the Wi-Fi block, so when both networks are connected the mobile type name
        // wins.
        try {
            if(mobNetInfo.isConnected()){
                binding.connectionType.setText(mobNetInfo.getTypeName());
            }
        }catch (Exception e){
            binding.connectionType.setText("Not Available");
        }
        try {
        // Connected when either network is connected; otherwise the type is reset to the none
        // string.
        if(wifiNetInfo.isConnected() || mobNetInfo.isConnected() || wifiNetInfo.isConnected() && mobNetInfo.isConnected()){
            binding.connectionStatus.setText(getString(R.string.connected));

        }else {
            binding.connectionStatus.setText(getString(R.string.disconnected));
            binding.connectionType.setText(getString(R.string.none));
        }
        }catch (Exception e){
            binding.connectionStatus.setText("Not Available");
        }
    }

    @SuppressLint({"SetTextI18n", "HardwareIds"})
    private void updateWifiDetails() {
        binding.wifiState.setText(AdHolder.getWifiState(wifiManager));
        // Integer addresses from WifiInfo and DhcpInfo are turned into text by
        // AdHolder.formatIpAddress.
        binding.ipAddress.setText("" + AdHolder.formatIpAddress(wifiInfo.getIpAddress()));
        binding.macAddress.setText(wifiInfo.getMacAddress());

        binding.ssid.setText(wifiInfo.getSSID());
        binding.bssid.setText(wifiInfo.getBSSID());
        binding.linkSpeed.setText(wifiInfo.getLinkSpeed() + " Mbps");
        binding.signalStrength.setText(wifiInfo.getRssi() + " dBm");
        // getFrequency needs API 21, so older devices hide the row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.frequency.setText(wifiInfo.getFrequency() + " MHz");
        } else binding.frequency.setVisibility(View.GONE);

        binding.dhcpServer.setText(AdHolder.formatIpAddress(dhcpInfo.serverAddress));
        binding.gateway.setText(AdHolder.formatIpAddress(dhcpInfo.gateway));
        binding.dns1.setText(AdHolder.formatIpAddress(dhcpInfo.dns1));
        binding.dns2.setText(AdHolder.formatIpAddress(dhcpInfo.dns2));
        binding.netmask.setText(AdHolder.formatIpAddress(dhcpInfo.netmask));
        // The lease is in seconds and is cut to whole hours, e.g. 86400 gives 24 hours and 1800
        // gives 0 hours.
        binding.dhcpLeaseDuration.setText(dhcpInfo.leaseDuration / 3600 + " hours");
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // Services are looked up again on every resume so the screen reflects the connection as it
        // is now; any exception escaping the update is ignored, leaving the remaining labels
        // unchanged.
        Context context = getActivity().getApplicationContext();
        wifiManager = (WifiManager)
                context.getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        dhcpInfo = wifiManager.getDhcpInfo();

        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        try {
            updateConnectionStatus();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"SetTextI18n", "MissingPermission", "HardwareIds"})
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentNetworkBinding.inflate(layoutInflater);
        View root = binding.getRoot();

        return root;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
