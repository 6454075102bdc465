// Stand-in for the cloud-phone device table that the debug console reads (mobileinfo.zip, served by
// DebugRoutes) and that the device-state server answers from (DeviceStateServer): a few placeholder
// devices, and which of the users' orders runs on which of them.
package standin;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices "Phone-NNNNN", each with a 32-character device code (its IMEI) that the order
 * server knows it by. Every device is reached at {@link Orders#deviceHost}: its control port is
 * {@link Orders#controlPort} (the device stand-in), read when the table is asked for. An order is
 * seated on the first free device the first time the table is asked about it.
 */
public final class DeviceTable {

    /** One device. */
    public static final class Device {
        /** "Phone-00001". */
        public final String phone;
        /** The 32-character device code. */
        public final String imei;
        public final String localIp;
        public final int adbPort = 5555;
        /** The device's own (pre-TCP) control port, also the stream parameter's port. */
        public final int devicePort;
        /** 1 phone, 2 anbox. */
        public final int type;

        Device(int number, int type) {
            this.phone = String.format("Phone-%05d", number);
            this.imei = md5(phone);
            this.localIp = "10.8." + (number / 100) + "." + (number % 100);
            this.devicePort = 20000 + number;
            this.type = type;
        }

        /** "00001", the id the console takes. */
        public String id() {
            return phone.substring("Phone-".length());
        }

        public String adb() {
            return localIp + ":" + adbPort;
        }

        String ctrl() {
            return Orders.deviceHost + ":" + Orders.controlPort;
        }

        /** The stream address, as the app makes it from the table (the table's port + 10000). */
        String stream() {
            return Orders.deviceHost + ":" + (streamPort() + 10000);
        }

        int streamPort() {
            return 30000 + devicePort % 10000;
        }

        String param() {
            return localIp + ":" + devicePort;
        }
    }

    /** Group 1 (00001-00099), group 27 (02601-...) that the game chooser lists, group 28. */
    private static final List<Device> DEVICES = Arrays.asList(new Device(1, 1), new Device(2, 1),
            new Device(2601, 1), new Device(2602, 1), new Device(2701, 2));
    /** Device code to the order running on it. */
    private static final Map<String, Orders.Order> SEATS = new LinkedHashMap<>();

    private DeviceTable() {
    }

    public static List<Device> devices() {
        return DEVICES;
    }

    /** The device of a 5-digit id, or null. */
    public static Device byId(String id) {
        for (Device device : DEVICES) {
            if (device.id().equals(id)) {
                return device;
            }
        }
        return null;
    }

    static Device byCode(String imei) {
        for (Device device : DEVICES) {
            if (device.imei.equals(imei)) {
                return device;
            }
        }
        return null;
    }

    static Device byAdb(String adb) {
        for (Device device : DEVICES) {
            if (device.adb().equals(adb)) {
                return device;
            }
        }
        return null;
    }

    /** Empties every device. */
    public static synchronized void reset() {
        SEATS.clear();
    }

    /**
     * The device code the order runs on, seating it on the first free device; null when every
     * device is taken or the order has expired.
     */
    public static synchronized String seat(Orders.Order order) {
        free();
        for (Map.Entry<String, Orders.Order> seat : SEATS.entrySet()) {
            if (seat.getValue() == order) {
                return seat.getKey();
            }
        }
        if (Orders.expired(order)) {
            return null;
        }
        for (Device device : DEVICES) {
            if (!SEATS.containsKey(device.imei)) {
                SEATS.put(device.imei, order);
                return device.imei;
            }
        }
        return null;
    }

    /** The order running on a device, or null. */
    static synchronized Orders.Order seated(String imei) {
        free();
        return SEATS.get(imei);
    }

    /** Frees the devices of orders that have expired or are gone. */
    private static void free() {
        List<String> gone = new ArrayList<>();
        for (Map.Entry<String, Orders.Order> seat : SEATS.entrySet()) {
            Orders.Order order = seat.getValue();
            if (Orders.expired(order) || Orders.get(order.ucid, order.OrderId) == null) {
                gone.add(seat.getKey());
            }
        }
        for (String imei : gone) {
            SEATS.remove(imei);
        }
    }

    /**
     * mobileinfo.txt: a header, then one tab-separated row per device (id, code, kind, inner
     * address, adb port, host, device port, stream host, stream port, node, control port), CRLF.
     */
    static String text() {
        StringBuilder text = new StringBuilder("PhoneID\tIMEI\tKind\tLocalIp\tAdbPort\tDeviceIp\tDevicePort\tStreamIp\tStreamPort\tNodeId\tTcpPort\r\n");
        for (Device d : DEVICES) {
            text.append(d.phone).append('\t').append(d.imei).append('\t').append(d.type == 2 ? "anbox" : "arm")
                    .append('\t').append(d.localIp).append('\t').append(d.adbPort)
                    .append('\t').append(Orders.deviceHost).append('\t').append(d.devicePort)
                    .append('\t').append(Orders.deviceHost).append('\t').append(d.streamPort())
                    .append('\t').append("node-").append(d.localIp.replace('.', '-'))
                    .append('\t').append(Orders.controlPort).append("\r\n");
        }
        return text.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
