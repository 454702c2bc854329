/*
 * Binds a list of UPnP devices into rows that show each device's friendly name, a DLNA type icon
 * and a connected label. For each row, convert asks DlnaClient for the current device and whether
 * it is ready, and shows the label only when the client is ready and the UUIDs match under
 * StringUtils.equalsNullSafe. The theme flag is read from DarkModeUtils when the adapter is
 * created and picks the icon and the name color; setDarkTheme changes it only for rows bound
 * afterwards.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.dlna.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

import org.cybergarage.upnp.Device;

import unnamed.DarkModeUtils;
import unnamed.DlnaClient;
import unnamed.ResourceUtils;
import unnamed.StringUtils;

public class DeviceAdapter extends CommonAdapter<Device> {

    private boolean isDarkTheme = DarkModeUtils.isDarkMode();

    public DeviceAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adaper_item_device_name;
    }

    @Override
    public void convert(CommonViewHolder holder, Device item, int position) {
        holder.setText(R.id.tv_deviceName, item.getFriendlyName());
        Device curDevice = DlnaClient.getInstance().getCurrentDevice();
        boolean isDeviceReady = DlnaClient.getInstance().isDeviceReady();
        if (isDeviceReady && StringUtils.equalsNullSafe(curDevice.getUUID(), item.getUUID())) {
            holder.setVisibility2(R.id.tv_deviceConnected, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.tv_deviceConnected, View.GONE);
        }

        // The divider shows only on the final row: with 4 items, position 3 gives 4 - 1 == 3 and
        // is VISIBLE, while positions 0 to 2 are GONE.
        holder.setVisibility2(R.id.divider_line, (getItemCount() - 1 == position ? View.VISIBLE : View.GONE));

        if (isDarkTheme) {
            holder.setImageResource(R.id.iv_device_type_pic, R.drawable.type_dlna_dark);
            holder.setTextColor(R.id.tv_deviceName, ResourceUtils.getColor(R.color.white_99));
        } else {
            holder.setImageResource(R.id.iv_device_type_pic, R.drawable.type_dlna_light);
            holder.setTextColor(R.id.tv_deviceName, ResourceUtils.getColor(R.color.black));
        }
    }

    public void setDarkTheme(boolean darkTheme) {
        isDarkTheme = darkTheme;
    }
}
