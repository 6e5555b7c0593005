// Stand-in for a receipt printer's port library (discovery of printers and a port to send print data
// to). These machines have no printer: discovery finds the two printers listed below, and what is sent
// to a port is appended to a file in the app's files folder named after the printer, where a run can
// read it.
package printer;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandInPrinterPort {

    public static class PortInfo {
        private final String portName;
        private final String macAddress;
        private final String modelName;

        PortInfo(String portName, String macAddress, String modelName) {
            this.portName = portName;
            this.macAddress = macAddress;
            this.modelName = modelName;
        }

        public String getPortName() {
            return portName;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public String getModelName() {
            return modelName;
        }
    }

    private static final PortInfo[] PRINTERS = {
            new PortInfo("BT:Kitchen-1", "02:00:00:00:00:01", "Receipt printer 80mm"),
            new PortInfo("BT:Kitchen-2", "02:00:00:00:00:02", "Receipt printer 58mm")
    };

    private final File file;

    private StandInPrinterPort(File file) {
        this.file = file;
    }

    public static List<PortInfo> searchPrinter() {
        return new ArrayList<>(Arrays.asList(PRINTERS));
    }

    /** Opens the port of a printer that discovery finds; any other name is not found. */
    public static StandInPrinterPort getPort(Context context, String portName) throws IOException {
        for (PortInfo info : PRINTERS) {
            if (info.getPortName().equals(portName)) {
                return new StandInPrinterPort(outputFile(context, portName));
            }
        }
        throw new IOException("Printer not found: " + portName);
    }

    /** The file that records what the printer on this port received. */
    public static File outputFile(Context context, String portName) {
        return new File(context.getFilesDir(), "printer-" + portName.replaceAll("[^A-Za-z0-9-]", "_") + ".txt");
    }

    public void writePort(byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data);
        }
    }
}
