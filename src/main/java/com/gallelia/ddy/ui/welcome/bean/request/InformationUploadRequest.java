/*
 * Holds device and system details as private string fields, each with a plain getter and setter
 * that store and return the value unchanged, null included. It extends BaseRequestValueInfo.
 * InformationUploadManger passes a filled instance to BaseHttpRequest.toMapPrames to build the
 * parameters of the device-info upload.
 */
package com.gallelia.ddy.ui.welcome.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class InformationUploadRequest extends BaseRequestValueInfo {

    private String BluetoothModel;
    private String CPUModel;
    private String Motherboard;
    private String Vendor;
    private String PhoneModel;
    private String GPUModel;
    private String WiFiModel;
    private String SystemVersion;
    private String RomName;
    private String RomVersion;
    private String SerialNumber;
    /**
     * IMSI and ICCID hold the subscriber and SIM card identifiers as strings, and nothing in this
     * class checks their format.
     */
    private String IMSI;
    private String ICCID;
    private String WiFiName;
    private String OtherInfo;

    public String getOtherInfo() {
        return OtherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        OtherInfo = otherInfo;
    }

    public String getBluetoothModel() {
        return BluetoothModel;
    }

    public void setBluetoothModel(String bluetoothModel) {
        BluetoothModel = bluetoothModel;
    }

    public String getCPUModel() {
        return CPUModel;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is required. A bare
     * CPUModel = CPUModel would assign the parameter to itself and leave the field unset.
     */
    public void setCPUModel(String CPUModel) {
        this.CPUModel = CPUModel;
    }

    public String getMotherboard() {
        return Motherboard;
    }

    public void setMotherboard(String motherboard) {
        Motherboard = motherboard;
    }

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String vendor) {
        Vendor = vendor;
    }

    public String getPhoneModel() {
        return PhoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        PhoneModel = phoneModel;
    }

    public String getGPUModel() {
        return GPUModel;
    }

    /**
     * This setter has the same shadowing as setCPUModel, so this. is needed for the field to
     * change.
     */
    public void setGPUModel(String GPUModel) {
        this.GPUModel = GPUModel;
    }

    public String getWiFiModel() {
        return WiFiModel;
    }

    public void setWiFiModel(String wiFiModel) {
        WiFiModel = wiFiModel;
    }

    public String getSystemVersion() {
        return SystemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        SystemVersion = systemVersion;
    }

    public String getRomName() {
        return RomName;
    }

    public void setRomName(String romName) {
        RomName = romName;
    }

    public String getRomVersion() {
        return RomVersion;
    }

    public void setRomVersion(String romVersion) {
        RomVersion = romVersion;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getIMSI() {
        return IMSI;
    }

    /**
     * The this. prefix tells the field apart from the parameter of the same name, as in
     * setCPUModel.
     */
    public void setIMSI(String IMSI) {
        this.IMSI = IMSI;
    }

    public String getICCID() {
        return ICCID;
    }

    /**
     * As in setIMSI, the this. prefix is needed because the parameter shadows the field.
     */
    public void setICCID(String ICCID) {
        this.ICCID = ICCID;
    }

    public String getWiFiName() {
        return WiFiName;
    }

    public void setWiFiName(String wiFiName) {
        WiFiName = wiFiName;
    }
}
