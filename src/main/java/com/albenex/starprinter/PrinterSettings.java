package com.albenex.starprinter;

/**
 * The printer chosen on the Printer settings page: its port name as discovery gave it.
 */
public class PrinterSettings {
    private final String portName;

    public PrinterSettings(String portName) {
        this.portName = portName;
    }

    public String getPortName() {
        return portName;
    }
}
