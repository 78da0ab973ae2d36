// The device shortcut plugin (IDeviceShortcutPlugin, made by ShortcutProvider): tells whether a device
// may get a launcher shortcut and pins it through ShortcutPinPresenter, whose view it is.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syteno.sample.R;
import com.tuya.smart.commonbiz.shortcut.Contract;
import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.data.source.ShortcutDataSource;

public class DeviceShortcutManager implements IDeviceShortcutPlugin, Contract.View {

    public final ShortcutDataSource dataSource;
    public Contract.Presenter presenter;
    private Context context;

    private DeviceShortcutManager(ShortcutDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DeviceShortcutManager create(ShortcutDataSource dataSource) {
        DeviceShortcutManager manager = new DeviceShortcutManager(dataSource);
        // the presenter hands itself to the manager through setPresenter
        new ShortcutPinPresenter(ShortcutProvider.getShortcutHelper(), manager, ShortcutProvider.createPinDeviceShortcut());
        return manager;
    }

    @Override
    public boolean canCreateShortcut(Context context, IShortcutPlugin.Params params) {
        return presenter.canCreateShortcut(context, params);
    }

    @Override
    public void addShortcut(Context context, IShortcutPlugin.Params params) {
        this.context = context;
        presenter.requestPinShortcut(params);
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHasPinnedShortcut(IShortcutPlugin.Params params) {
        toast(R.string.shortcut_already_added);
    }

    @Override
    public void onRequestPinShortcut(IShortcutPlugin.Params params) {
        presenter.createShortcut(params);
    }

    @Override
    public void onShortcutCreateSuccess() {
        toast(R.string.shortcut_added);
    }

    @Override
    public void onShortcutCreateFailed() {
        toast(R.string.shortcut_add_failed);
    }

    /** The use-case results arrive on a worker thread: the toast goes to the main thread. */
    private void toast(int text) {
        Context target = context;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(target, text, Toast.LENGTH_SHORT).show());
        }
    }
}
