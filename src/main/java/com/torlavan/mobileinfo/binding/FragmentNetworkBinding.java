/*
 * Wraps a view tree inflated from R.layout.fragment_network, whose root must be a FrameLayout, and
 * exposes its connection and Wi-Fi views as final fields. Both inflate overloads inflate without
 * attaching, attach by hand if asked, and then call bind. bind looks up thirty-seven IDs in a
 * fixed order and throws a NullPointerException naming the first one that is absent. Only when all
 * are found does it call the private constructor, which keeps a subset of those views in fields.
 * The caller must keep the layout's IDs in step with the lookups here, or bind fails at runtime.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.torlavan.mobileinfo.R;

/**
 * The constructor is private, so instances are built only by bind; a returned binding has non-null
 * values in all its fields.
 */
public final class FragmentNetworkBinding {
  /**
   * Set from the view given to bind after a cast to FrameLayout, so a root of any other type makes
   * bind throw a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The TextView fields are found under the snake_case form of their names, such as
   * connectionStatus from connection_status; gateway is the exception and is found under the ID
   * gatway.
   */
  @NonNull
  public final TextView bssid;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final TextView connectionType;

  @NonNull
  public final TextView dhcpLeaseDuration;

  @NonNull
  public final TextView dhcpServer;

  @NonNull
  public final TextView dns1;

  @NonNull
  public final TextView dns2;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final TextView gateway;

  @NonNull
  public final TextView ipAddress;

  @NonNull
  public final TextView linkSpeed;

  @NonNull
  public final TextView macAddress;

  @NonNull
  public final TextView netmask;

  @NonNull
  public final TextView signalStrength;

  @NonNull
  public final TextView ssid;

  /**
   * The only field that is a LinearLayout rather than a TextView; it is found under the ID
   * wifi_hidden, so any change to that element's type in the layout must be matched in both the
   * field and the lookup.
   */
  @NonNull
  public final LinearLayout wifiHidden;

  @NonNull
  public final TextView wifiState;

  /**
   * Parameters follow the lookup order in bind one for one; only those with a matching field are
   * stored, so new views need a parameter, an assignment and a place in the call.
   */
  private FragmentNetworkBinding(@NonNull FrameLayout rootView, @NonNull TextView bssid,
      @NonNull TextView carrierPrivileges, @NonNull TextView connectionStatus,
      @NonNull TextView connectionType, @NonNull TextView countryIso, @NonNull CardView cvNetwork,
      @NonNull CardView cvNetworkConnection, @NonNull CardView cvNetworkMobile,
      @NonNull TextView dhcpLeaseDuration, @NonNull TextView dhcpServer, @NonNull TextView dns1,
      @NonNull TextView dns2, @NonNull TextView frequency, @NonNull TextView gateway,
      @NonNull TextView hashcode, @NonNull TextView imei, @NonNull TextView ipAddress,
      @NonNull TextView linkSpeed, @NonNull TextView macAddress, @NonNull TextView mobileDataState,
      @NonNull TextView netmask, @NonNull TextView networkType, @NonNull TextView operator,
      @NonNull TextView operatorCode, @NonNull TextView phoneNumber, @NonNull TextView phoneType,
      @NonNull RelativeLayout rectangleAdContainer, @NonNull TextView roaming,
      @NonNull TextView signalStrength, @NonNull TextView simSerial,
      @NonNull TextView smsCapable, @NonNull TextView ssid, @NonNull TextView subscribeId,
      @NonNull TextView voiceCapable, @NonNull LinearLayout wifiHidden,
      @NonNull TextView wifiState) {
    this.rootView = rootView;
    this.bssid = bssid;
    this.connectionStatus = connectionStatus;
    this.connectionType = connectionType;
    this.dhcpLeaseDuration = dhcpLeaseDuration;
    this.dhcpServer = dhcpServer;
    this.dns1 = dns1;
    this.dns2 = dns2;
    this.frequency = frequency;
    this.gateway = gateway;
    this.ipAddress = ipAddress;
    this.linkSpeed = linkSpeed;
    this.macAddress = macAddress;
    this.netmask = netmask;
    this.signalStrength = signalStrength;
    this.ssid = ssid;
    this.wifiHidden = wifiHidden;
    this.wifiState = wifiState;
  }

  @NonNull
  public FrameLayout getRoot() {
    // Returns the view bind received, the root of the inflated tree.
    return rootView;
  }

  @NonNull
  public static FragmentNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is attached nowhere and gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not parent; the parent is
    // still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_network, parent, false);
    // Attaching requires a non-null parent and adds root as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws with the root possibly already
    // added to parent.
    return bind(root);
  }

  /**
   * Can also bind a tree that was inflated elsewhere, as long as it contains every ID below under
   * its root.
   */
  @NonNull
  public static FragmentNetworkBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      // Each lookup sets id first, so after a break id names the missing view. For example, if
      // wifi_state alone is missing, all the lookups before it succeed and the message names
      // wifi_state.
      id = R.id.bssid;
      TextView bssid = rootView.findViewById(id);
      if (bssid == null) {
        break missingId;
      }

      id = R.id.carrier_privileges;
      TextView carrierPrivileges = rootView.findViewById(id);
      if (carrierPrivileges == null) {
        break missingId;
      }

      id = R.id.connection_status;
      TextView connectionStatus = rootView.findViewById(id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.connection_type;
      TextView connectionType = rootView.findViewById(id);
      if (connectionType == null) {
        break missingId;
      }

      id = R.id.country_iso;
      TextView countryIso = rootView.findViewById(id);
      if (countryIso == null) {
        break missingId;
      }

      id = R.id.cv_network;
      CardView cvNetwork = rootView.findViewById(id);
      if (cvNetwork == null) {
        break missingId;
      }

      id = R.id.cv_network_connection;
      CardView cvNetworkConnection = rootView.findViewById(id);
      if (cvNetworkConnection == null) {
        break missingId;
      }

      id = R.id.cv_network_mobile;
      CardView cvNetworkMobile = rootView.findViewById(id);
      if (cvNetworkMobile == null) {
        break missingId;
      }

      id = R.id.dhcp_lease_duration;
      TextView dhcpLeaseDuration = rootView.findViewById(id);
      if (dhcpLeaseDuration == null) {
        break missingId;
      }

      id = R.id.dhcp_server;
      TextView dhcpServer = rootView.findViewById(id);
      if (dhcpServer == null) {
        break missingId;
      }

      id = R.id.dns_1;
      TextView dns1 = rootView.findViewById(id);
      if (dns1 == null) {
        break missingId;
      }

      id = R.id.dns_2;
      TextView dns2 = rootView.findViewById(id);
      if (dns2 == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = rootView.findViewById(id);
      if (frequency == null) {
        break missingId;
      }

      // The ID is spelled gatway in the layout's resources; renaming it there requires renaming it
      // here too, while the field keeps the name gateway.
      id = R.id.gatway;
      TextView gateway = rootView.findViewById(id);
      if (gateway == null) {
        break missingId;
      }

      id = R.id.hashcode;
      TextView hashcode = rootView.findViewById(id);
      if (hashcode == null) {
        break missingId;
      }

      id = R.id.imei;
      TextView imei = rootView.findViewById(id);
      if (imei == null) {
        break missingId;
      }

      id = R.id.ip_address;
      TextView ipAddress = rootView.findViewById(id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.link_speed;
      TextView linkSpeed = rootView.findViewById(id);
      if (linkSpeed == null) {
        break missingId;
      }

      id = R.id.mac_address;
      TextView macAddress = rootView.findViewById(id);
      if (macAddress == null) {
        break missingId;
      }

      id = R.id.mobile_data_state;
      TextView mobileDataState = rootView.findViewById(id);
      if (mobileDataState == null) {
        break missingId;
      }

      id = R.id.netmask;
      TextView netmask = rootView.findViewById(id);
      if (netmask == null) {
        break missingId;
      }

      id = R.id.network_type;
      TextView networkType = rootView.findViewById(id);
      if (networkType == null) {
        break missingId;
      }

      id = R.id.operator;
      TextView operator = rootView.findViewById(id);
      if (operator == null) {
        break missingId;
      }

      id = R.id.operator_code;
      TextView operatorCode = rootView.findViewById(id);
      if (operatorCode == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_type;
      TextView phoneType = rootView.findViewById(id);
      if (phoneType == null) {
        break missingId;
      }

      // A RelativeLayout that must be present for bind to succeed, even though the constructor
      // does not store it.
      id = R.id.rectangleAdContainer;
      RelativeLayout rectangleAdContainer = rootView.findViewById(id);
      if (rectangleAdContainer == null) {
        break missingId;
      }

      id = R.id.roaming;
      TextView roaming = rootView.findViewById(id);
      if (roaming == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      TextView signalStrength = rootView.findViewById(id);
      if (signalStrength == null) {
        break missingId;
      }

      id = R.id.sim_serial;
      TextView simSerial = rootView.findViewById(id);
      if (simSerial == null) {
        break missingId;
      }

      id = R.id.sms_capable;
      TextView smsCapable = rootView.findViewById(id);
      if (smsCapable == null) {
        break missingId;
      }

      id = R.id.ssid;
      TextView ssid = rootView.findViewById(id);
      if (ssid == null) {
        break missingId;
      }

      id = R.id.subscribe_id;
      TextView subscribeId = rootView.findViewById(id);
      if (subscribeId == null) {
        break missingId;
      }

      id = R.id.voice_capable;
      TextView voiceCapable = rootView.findViewById(id);
      if (voiceCapable == null) {
        break missingId;
      }

      id = R.id.wifi_hidden;
      LinearLayout wifiHidden = rootView.findViewById(id);
      if (wifiHidden == null) {
        break missingId;
      }

      id = R.id.wifi_state;
      TextView wifiState = rootView.findViewById(id);
      if (wifiState == null) {
        break missingId;
      }

      // Reached only after all thirty-seven lookups are non-null; the argument order must match
      // the constructor exactly, because most arguments are TextViews and a swap would compile
      // silently.
      return new FragmentNetworkBinding((FrameLayout) rootView, bssid, carrierPrivileges,
          connectionStatus, connectionType, countryIso, cvNetwork, cvNetworkConnection,
          cvNetworkMobile, dhcpLeaseDuration, dhcpServer, dns1, dns2, frequency, gateway, hashcode,
          imei, ipAddress, linkSpeed, macAddress, mobileDataState, netmask, networkType, operator,
          operatorCode, phoneNumber, phoneType, rectangleAdContainer, roaming, signalStrength,
          simSerial, smsCapable, ssid, subscribeId, voiceCapable, wifiHidden, wifiState);
    }
    // Resolves the int ID to its package:type/name form so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
