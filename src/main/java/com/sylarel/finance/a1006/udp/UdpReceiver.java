package com.sylarel.finance.a1006.udp;

import android.os.Handler;

import com.sylarel.finance.a0000.util.ExchangeNames;

import java.net.DatagramSocket;

/**
 * Receives the quote push of the given codes on its own thread and posts each pushed quote to
 * the handler as message 903 with a PriceData. stop ends the subscription and closes the socket.
 */
public class UdpReceiver implements Runnable {

    static final String PUSH_HOST = "push.finance.example";
    static final int PUSH_PORT = 8800;

    final String codes;
    /** The push server, or null for PUSH_HOST. */
    final String host;
    final ExchangeNames names;
    final Handler handler;
    volatile DatagramSocket socket;
    volatile boolean running;

    public UdpReceiver(String codes, String host, ExchangeNames names, Handler handler) {
        this.codes = codes;
        this.host = host;
        this.names = names;
        this.handler = handler;
    }

    public void start() {
        running = true;
        Thread thread = new Thread(this, "quote-push " + codes);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Subscribes to each code, then posts every pushed quote until stop.
     */
    @Override
    public void run() {
        // GAP 4.2
    }

    public void stop() {
        running = false;
        DatagramSocket open = socket;
        socket = null;
        if (open != null) {
            open.close();
        }
    }
}
