package hk.com.lanberel;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator component that lets the app lock the screen (DeviceInfo.enforceDeviceLock).
 */
public class AYDeviceAdmin extends DeviceAdminReceiver {
}
