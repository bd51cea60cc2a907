/*
 * Holds device details (IP, phone type, country code, network name, location, accounts and
 * installed apps), filled through setters and adders and written out as JSON text by toJson.
 * fromJson rebuilds an instance from that JSON by splitting the semicolon-joined account and
 * application strings, and it marks the instance as hashed. toJson needs a ConfigurationManager
 * because each account string is passed through its hash method, but only for instances that
 * fromJson did not build, so accounts are not hashed a second time.
 */
package com.velreza.sdk.data;

import com.velreza.sdk.configuration.ConfigurationManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    private String ip;
    private String phoneType;
    private String countryCode;
    private String networkName;
    private ArrayList<AccountInfo> accounts = new ArrayList<AccountInfo>();
    private LocationInfo locationInfo;
    private ArrayList<String> apps = new ArrayList<String>();
    /**
     * Set to true only by fromJson. When it is true, toJson writes the stored account strings
     * unchanged instead of hashing them.
     */
    private boolean hashed = false;

    public DeviceInfo() {
        super();
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Maps the numeric type through convertPhonetype, so 2 becomes "CDMA".
     */
    public void setPhoneType(int type) {
        phoneType = convertPhonetype(type);
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * A null name leaves the previous value in place. Every double quote is removed, so
     * "\"HomeNet\"" is stored as HomeNet. This matters because toJson inserts the value between
     * quotes without escaping it.
     */
    public void setNetworkName(String name) {
        if (name != null) {
            name = name.replace("\"", "");
            this.networkName = name;
        }
    }

    public String getNetworkName() {
        return networkName;
    }

    /**
     * Always replaces any existing location with a new LocationInfo object rather than updating
     * the old one.
     */
    public void setLocationInfo(double Latitude, double Longitude) {
        locationInfo = new LocationInfo();
        locationInfo.setLatitude(Latitude);
        locationInfo.setLongitude(Longitude);
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void addAccount(String accountType, String accountName) {
        accounts.add(new AccountInfo(accountType, accountName));
    }

    /**
     * Returns the live list, so changes the caller makes to it show up in later toJson output.
     */
    public ArrayList<AccountInfo> getAccounts() { return accounts; }

    public void setAccounts(ArrayList<AccountInfo> accountsList) {
        this.accounts = accountsList;
    }

    public void addInstalledApp(String appName) {
        apps.add(appName);
    }

    public ArrayList<String> getInstalledAppsList() {
        return apps;
    }

    private void setInstalledApps(ArrayList<String> apps) {
        this.apps = apps;
    }

    // Builds an already-hashed instance from its JSON form
    public static DeviceInfo fromJson(JSONObject json) throws JSONException {
        DeviceInfo di = new DeviceInfo();
        di.hashed = true;
        // optString gives "" for a missing key, so the isEmpty test skips absent fields. Each
        // piece is trimmed so that "h1; h2" yields h1 and h2. The account type is left null and
        // the stored name is the already-hashed text.
        String accountsStr = json.optString("accounts");
        if (!accountsStr.isEmpty()) {
            String[] accounts = accountsStr.split(";");
            ArrayList<AccountInfo> accountInfoList = new ArrayList<AccountInfo>();
            for (String accountStr : accounts) {
                accountInfoList.add(new AccountInfo(null, accountStr.trim()));
            }
            di.setAccounts(accountInfoList);
        }
        String appsStr = json.optString("applications");
        if (!appsStr.isEmpty()) {
            ArrayList<String> appsList = new ArrayList<String>();
            String[] applications = appsStr.split(";");
            for (String application : applications) {
                appsList.add(application.trim());
            }
            di.setInstalledApps(appsList);
        }
        String phoneType = json.optString("phoneType");
        if (phoneType != null && !phoneType.isEmpty()) {
            di.setPhoneType(phoneType);
        }
        String countryCode = json.optString("countryCode");
        if (countryCode != null && !countryCode.isEmpty()) {
            di.setCountryCode(countryCode);
        }
        String networkName = json.optString("networkName");
        if (networkName != null && !networkName.isEmpty()) {
            di.setNetworkName(networkName);
        }
        String ip = json.optString("ip");
        if (ip != null && !ip.isEmpty()) {
            di.setIp(ip);
        }
        // optJSONObject returns null when the key is missing or its value is not an object, and
        // then no location is set.
        JSONObject jsonLocationInfo = json.optJSONObject("locationInfo");
        if (jsonLocationInfo != null) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.fromJson(jsonLocationInfo);
            di.setLocationInfo(locationInfo);
        }
        return di;
    }

    /**
     * Builds the JSON by hand. Each non-null field is appended, and ", " is added only when the
     * builder already has content, so there is never a leading comma. If nothing is set, the
     * method returns null instead of "{}".
     */
    public String toJson(ConfigurationManager configurationManager, boolean incremental) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (this.getIp() != null)
            sb.append(String.format("\"ip\" : \"%s\"", this.getIp()));
        if (this.getPhoneType() != null) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(String.format("\"phoneType\" : \"%s\"", this.getPhoneType()));
        }
        if (this.getCountryCode() != null) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(String.format("\"countryCode\" : \"%s\"", this.getCountryCode()));
        }
        if (this.getNetworkName() != null) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(String.format("\"networkName\" : \"%s\"", this.getNetworkName()));
        }
        if (this.getLocationInfo() != null) {
            if (sb.length() > 0)
                sb.append(", ");
            // In incremental mode, the location's own output is appended inline without a
            // "locationInfo" key.
            if (incremental) {
                sb.append(this.getLocationInfo().toJson(incremental));
            }
            else
                sb.append(String.format("\"locationInfo\" : %s", this.getLocationInfo().toJson(incremental)));
        }
        // All accounts go into one JSON string value joined by "; ". For example, two accounts
        // produce "accounts" : "h1; h2", which fromJson splits again on ";".
        if (!accounts.isEmpty()) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append("\"accounts\" : ");
            sb.append("\"");
            for (int i=0; i<accounts.size(); i++) {
                String accountJson = accounts.get(i).toJson();
                // Each account's JSON is hashed separately before it is joined, unless the
                // instance came from fromJson.
                if (!hashed) accountJson = configurationManager.getHashMethod().hash(accountJson);
               sb.append(String.format("%s", accountJson));
                if (getAccounts().size() > i+1) sb.append("; ");
            }
            sb.append("\"");
        }
        if (!apps.isEmpty()) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append("\"applications\" : ");
            sb.append("\"");
            for (int i=0; i<apps.size(); i++) {
                // JSONObject.quote escapes the name and wraps it in quotes. The substring removes
                // those outer quotes so that only the escaped text goes inside the shared string:
                // a"b becomes a\"b.
                String quotedApp = JSONObject.quote(String.valueOf(apps.get(i)));
                sb.append(quotedApp.substring(1, quotedApp.length() - 1));
                if (apps.size() > i+1) sb.append("; ");
            }
            sb.append("\"");
        }
        // Incremental output is the bare list of members, without braces, for the caller to merge
        // into an enclosing object.
        if (sb.length() > 0) {
            if (incremental)
                return sb.toString();
            else
                return "{"+ sb.toString() + "}";
        }
        else
            return null;
    }

    /**
     * Codes 1 to 3 map to GSM, CDMA and SIP. Every other value, including 0 and negative values,
     * gives "NONE".
     */
    private String convertPhonetype(int type) {
        switch (type) {
            case 1:
                return "GSM";
            case 2:
                return "CDMA";
            case 3:
                return "SIP";
            default:
                return "NONE";
        }
    }
}
