/*
 * Base for tests that run the bundle as the host would. Each test gets a fresh temporary folder as
 * user.home. start builds the bindings for a chosen generation, records robot messages in a list
 * and can put a DashboardServer over the bound dashboard actions. Helpers then drive Swing
 * components by name: find searches the component tree, type and click act on the component it
 * returns, labels collects label texts, and flushEdt drains the event queue. get and dashboard use
 * the fields that start sets, so start must be called before them.
 */
package com.ur.polyscope.security.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.DashboardServer;
import com.ur.host.HostModule;
import com.ur.injection.GuiceBinder;
import com.ur.log.logentry.robotmessage.RobotMessageProducer;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.security.internal.roles.Settings;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Joins the bundle as the host does, with user.home in a temporary folder.
 */
public abstract class HostHarness {

    /**
     * The rule creates a new folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    protected Injector injector;
    protected DashboardServer dashboardServer;
    protected final List<String> robotMessages = new ArrayList<String>();

    @Before
    public void pointHomeAtTemporaryFolder() {
        // Runs before every test, so securityProperties reads .polyscope/security.properties from
        // this test's own folder.
        System.setProperty("user.home", home.getRoot().getPath());
    }

    protected Injector start(GenerationService.Generation generation) throws Exception {
        // Always loads, so dashboardServer is available after this overload.
        return start(generation, true);
    }

    /**
     * A new start of the host: the settings are read again, bind, the injector, load, and the
     * dashboard server over the bound actions.
     */
    protected Injector start(GenerationService.Generation generation, boolean load) throws Exception {
        // Settings.settings is static, so without this reset a value read during an earlier start
        // in the same JVM would carry over. The reflection nulls it so that it is read again.
        Field settings = Settings.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, null);
        ServiceBinderImpl servicesBinder = new ServiceBinderImpl(generation);
        GuiceBinder binder = new GuiceBinder();
        servicesBinder.bind(binder);
        injector = binder.createInjector(new HostModule(), new AbstractModule() {
            @Override
            protected void configure() {
                // Each robot message is appended to robotMessages instead of being delivered, so
                // tests can check it.
                bind(RobotMessageProducer.class).toInstance(new RobotMessageProducer() {
                    @Override
                    public void generateAndNotify(String message) {
                        robotMessages.add(message);
                    }
                });
            }
        });
        // When load is false, servicesBinder.load is skipped and dashboardServer is not replaced,
        // so dashboard must not be used after such a start.
        if (load) {
            servicesBinder.load(binder);
            dashboardServer = new DashboardServer(injector.getInstance(Key.get(new TypeLiteral<Set<DashBoardAction>>() {})));
        }
        return injector;
    }

    protected <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    protected String dashboard(String line) {
        return dashboardServer.reply(line);
    }

    protected Properties securityProperties() throws Exception {
        Properties properties = new Properties();
        // The stream is closed even if loading fails; a missing file ends in an exception.
        try (InputStream in = new FileInputStream(new File(home.getRoot(), ".polyscope/security.properties"))) {
            properties.load(in);
        }
        return properties;
    }

    /**
     * Runs what is queued on the event dispatch thread, and what that queues in turn.
     */
    protected static void flushEdt() throws Exception {
        // Each invokeAndWait returns only after everything queued before it has run. Work queued
        // by those tasks runs in the next round, so chains up to three levels deep are drained.
        // invokeAndWait throws if called on the event dispatch thread, so this must not be called
        // from there.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Searches depth-first in component order and returns the first match, or null. A matching
     * container is returned without searching inside it.
     */
    protected static Component find(Container root, String name) {
        for (Component child : root.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * If no component has the name, find returns null and setText throws a NullPointerException.
     */
    protected static void type(Container root, String name, String text) {
        ((JTextComponent) find(root, name)).setText(text);
    }

    /**
     * doClick fires the button's action listeners on the calling thread before it returns.
     */
    protected static void click(Container root, String name) {
        ((AbstractButton) find(root, name)).doClick();
    }

    /**
     * Collects label texts depth-first in component order. A JLabel's own children are not
     * searched.
     */
    protected static List<String> labels(Container root) {
        List<String> texts = new ArrayList<String>();
        for (Component child : root.getComponents()) {
            if (child instanceof JLabel) {
                texts.add(((JLabel) child).getText());
            } else if (child instanceof Container) {
                texts.addAll(labels((Container) child));
            }
        }
        return texts;
    }
}
