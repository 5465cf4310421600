// Stands in for the host: starts the bundle in an embedded OSGi framework and shows the GUI around it.
package com.ur.host;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.DashboardServer;
import com.ur.injection.GuiceBinder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.react.Recipe;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.internal.Activator;
import com.ur.polyscope.security.internal.roles.UserAccessControlImpl;
import com.ur.swing.FlipManager;
import com.ur.swing.SwingUtil;
import com.ur.swing.platform.SetupSite;
import com.ur.util.logging.Log;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public final class HostStart {

    private HostStart() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, Object> config = new HashMap<String, Object>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        final Felix framework = new Felix(config);
        framework.start();
        final BundleContext context = framework.getBundleContext();
        final Activator activator = new Activator();
        activator.start(context);
        ServicesBinder servicesBinder = (ServicesBinder) context.getService(
                context.getServiceReference(ServicesBinder.class.getName()));

        GuiceBinder binder = new GuiceBinder();
        servicesBinder.bind(binder);
        final Injector injector = binder.createInjector(new HostModule());
        servicesBinder.load(binder);

        final DashboardServer dashboardServer = new DashboardServer(
                injector.getInstance(Key.get(new TypeLiteral<Set<DashBoardAction>>() {})));
        dashboardServer.start();

        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                showWindow(injector, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dashboardServer.stop();
                            activator.stop(context);
                            framework.stop();
                        } catch (Exception e) {
                            Log.error("Could not stop the host: ", e);
                        }
                    }
                });
            }
        });
    }

    private static void showWindow(Injector injector, final Runnable onClose) {
        final UserAccessControlImpl userAccessControl = injector.getInstance(UserAccessControlImpl.class);
        final GoToEnterPassword goToEnterPassword = injector.getInstance(GoToEnterPassword.class);

        final JLabel header = new JLabel(userAccessControl.getCurrentState().toString());
        injector.getInstance(Key.get(new TypeLiteral<Recipe<UserAccessState>>() {})).subscribe(
                new Recipe.Subscriber<UserAccessState>() {
                    @Override
                    public void next(final UserAccessState value) {
                        SwingUtil.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                header.setText(value.toString());
                            }
                        });
                    }
                });

        final JCheckBox remoteControl = new JCheckBox("Remote control");
        remoteControl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                userAccessControl.setRemoteControlStatus(remoteControl.isSelected());
            }
        });
        final JComboBox<PasswordManager.Lock> lockChooser = new JComboBox<PasswordManager.Lock>(PasswordManager.Lock.values());
        JButton requestPassword = new JButton("Request password");
        requestPassword.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final Object lock = lockChooser.getSelectedItem();
                boolean shown = goToEnterPassword.requestPassword((PasswordManager.Lock) lock, new PasswordLoginListener() {
                    @Override
                    public void onLoginFailure() {
                        Log.info("Password for " + lock + ": failure");
                    }

                    @Override
                    public void onLoginSuccess() {
                        Log.info("Password for " + lock + ": success");
                    }
                });
                Log.info("Password screen for " + lock + " shown: " + shown);
            }
        });
        JPanel controls = new JPanel();
        controls.add(remoteControl);
        controls.add(lockChooser);
        controls.add(requestPassword);

        JFrame frame = new JFrame("Security");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(header, BorderLayout.NORTH);
        frame.getContentPane().add(injector.getInstance(SetupSite.class), BorderLayout.WEST);
        frame.getContentPane().add(injector.getInstance(FlipManager.class), BorderLayout.CENTER);
        frame.getContentPane().add(controls, BorderLayout.SOUTH);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                onClose.run();
            }
        });
        frame.setSize(1000, 700);
        frame.setVisible(true);
    }
}
