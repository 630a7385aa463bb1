package com.sylarel.finance.a1006.udp;

import android.os.Handler;

import com.sylarel.finance.a0000.util.ExchangeNames;
import com.sylarel.finance.a1006.data.PriceData;
import com.sylarel.finance.a1006.net.QuoteParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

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
    final Handler handler;
    volatile DatagramSocket socket;
    volatile boolean running;

    public UdpReceiver(String codes, String host, ExchangeNames names, Handler handler) {
        this.codes = codes;
        this.host = host;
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
        try (DatagramSocket open = new DatagramSocket()) {
            socket = open;
            InetAddress server = InetAddress.getByName(host != null ? host : PUSH_HOST);
            for (String code : codes.split(",")) {
                byte[] request = ("SUB " + code).getBytes(StandardCharsets.UTF_8);
                open.send(new DatagramPacket(request, request.length, server, PUSH_PORT));
            }
            byte[] buffer = new byte[2048];
            while (running) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                open.receive(packet);
                PriceData quote = QuoteParser.parseQuote(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                if (running) {
                    handler.obtainMessage(903, quote).sendToTarget();
                }
            }
        } catch (IOException e) {
            // Closed by stop, or no push to be had.
        }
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
