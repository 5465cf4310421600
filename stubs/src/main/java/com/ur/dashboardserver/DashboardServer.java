// Stands in for the host: the dashboard server, one line in and one reply out over TCP.
package com.ur.dashboardserver;

import com.ur.util.logging.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public class DashboardServer {

    private final Set<DashBoardAction> actions;
    private ServerSocket serverSocket;

    public DashboardServer(Set<DashBoardAction> actions) {
        this.actions = actions;
    }

    /**
     * Listens on 127.0.0.1 at the port of the system property dashboard.port (default 29999).
     */
    public void start() throws IOException {
        int port = Integer.getInteger("dashboard.port", 29999);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        serve(serverSocket.accept());
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "dashboard-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve(final Socket socket) {
        Thread client = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                    out.println("Connected: Dashboard Server");
                    String line;
                    while ((line = in.readLine()) != null) {
                        out.println(reply(line));
                    }
                    socket.close();
                } catch (IOException e) {
                    Log.warning("Dashboard client closed", e);
                }
            }
        }, "dashboard-client");
        client.setDaemon(true);
        client.start();
    }

    /**
     * The reply of the first action that can handle the line.
     */
    public String reply(String line) {
        for (DashBoardAction action : actions) {
            if (action.canHandleMessage(line)) {
                return action.execute(line);
            }
        }
        return "Could not understand: '" + line + "'";
    }
}
