package com.mathworks.help.helpui;

import com.mathworks.html.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import static com.mathworks.help.helpui.HelpBrowserUtils.createBadgedImage;
import static com.mathworks.help.helpui.HelpBrowserUtils.getArgument;
import static com.mathworks.help.helpui.HelpBrowserUtils.getImageURL;
import static com.mathworks.help.helpui.HelpBrowserUtils.getString;

/**
 * HelpBrowser is a lightweight browser facility for help documentation.
 */
public class HelpBrowser
{
    private final HelpBrowserComponent fHelpBrowserComponent;
    private JFrame fFrame;

    // Private constructor to prevent direct instantiation
    private HelpBrowser(HelpBrowserComponent helpBrowserComponent, JFrame frame)
    {
        // All Swing construction must happen on the event dispatch thread. invoke and main both
        // hand creation to the EDT.
        assert SwingUtilities.isEventDispatchThread() :
            "HelpBrowser must be created on the EDT.";
        fHelpBrowserComponent = helpBrowserComponent;
        fFrame = frame;
    }

    /**
     * Invokes a HelpBrowser. The new browser is displayed in a new top-level frame.
     * @param location the url of the doc location to be displayed in the new browser
     * @param standalone true if HelpBrowser is to be used as a stand-alone browser, false otherwise
     * @return a new top-level HelpBrowser frame with url location
     */
    public static HelpBrowser invoke(String location, final boolean standalone)
    {
        return invoke(location, null, standalone);
    }

    /**
     * Invokes a HelpBrowser. The new browser is displayed in a new top-level frame.
     * @param location the url of the doc location to be displayed in the new browser
     * @param homePage the url of the homepage
     * @param standalone true if HelpBrowser is to be used as a stand-alone browser, false otherwise
     * @return a new top-level HelpBrowser frame with url location
     */
    public static HelpBrowser invoke(String location, String homePage, final boolean standalone)
    {
        assert location != null : "HelpBrowser must be invoked with a non-null location.";
        CreateHelpBrowser helpBrowser = new CreateHelpBrowser(location, homePage, standalone);
        try {
            // invokeAndWait blocks until the frame is built, so getBrowser below sees the finished
            // browser. Anything thrown during creation is reported on standard error and null is
            // returned. This includes the Error invokeAndWait throws when it is called from the EDT
            // itself.
            SwingUtilities.invokeAndWait(helpBrowser);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return helpBrowser.getBrowser();
    }

    /**
     * Runnable that builds the browser on the EDT and holds it so the waiting thread can read it
     * after invokeAndWait returns.
     */
    private static class CreateHelpBrowser implements Runnable
    {
        private final String iLocation;
        private final String iHomePage;
        private final boolean iStandalone;
        private HelpBrowser iHelpBrowser;
        private CreateHelpBrowser(String location, String homePage, boolean standalone) {
            iLocation = location;
            iHomePage = homePage;
            iStandalone = standalone;
        }
        public void run()
        {
            iHelpBrowser = createAndShowHelpBrowser(iLocation, iHomePage, iStandalone);
        }
        private HelpBrowser getBrowser()
        {
            return iHelpBrowser;
        }
    }

    /**
     * Gets the AWT Component displaying the help browser
     * @return the AWT Component displaying the help browser
     */
    public Component getComponent()
    {
        return fHelpBrowserComponent.getPanel();
    }

    /**
     * Sets the currently displayed location
     * @param location the url of the doc location to be displayed
     */
    public void setCurrentLocation(String location)
    {
        fHelpBrowserComponent.setCurrentLocation(location);
    }

    /**
     * Sets the currently displayed location
     * @param docLocation the url of the doc location to be displayed
     */
    public void setCurrentLocation(Url docLocation)
    {
        fHelpBrowserComponent.setCurrentLocation(docLocation);
    }

    private void displayHelp()
    {
        fHelpBrowserComponent.displayHelp();
    }

    // Create a HelpBrowser object, display it on the help doc, and return HelpBrowser object
    private static HelpBrowser createAndShowHelpBrowser(final String location,
                                                        final String homePage,
                                                        final boolean standalone)
    {
        JFrame frame = new JFrame(getString("helpbrowser.title"));
        frame.setName("HelpBrowser");
        frame.getAccessibleContext().setAccessibleName("HelpBrowser");

        // In standalone use, closing the window exits the JVM. Embedded use only disposes the
        // frame.
        if (standalone) {
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        } else {
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        }
        Image image = createFrameImage();
        if (image != null) {
            frame.setIconImage(image);
        }

        // The navigation bar is always shown here. displayHelp loads only the home page, and shows
        // nothing if none was resolved. The location is used by the component only to find an
        // installed doc set.
        HelpBrowserComponent helpBrowserComponent = new HelpBrowserComponent(location, homePage, true);
        HelpBrowser helpBrowser = new HelpBrowser(helpBrowserComponent, frame);
        helpBrowser.displayHelp();

        frame.addWindowListener(new HelpBrowserWindowListener(helpBrowser));
        frame.setSize(1000, 800);
        frame.setLocation(20, 40);

        Container contentPane = frame.getContentPane();
        contentPane.add(helpBrowser.getComponent());

        frame.setVisible(true);

        return helpBrowser;
    }

    /**
     * Combines the two small toolbar images into one badged frame icon. Returns null if either
     * image URL cannot be resolved, and the frame then keeps its default icon.
     */
    private static Image createFrameImage()
    {
        Image image = null;
        String helpKey   = "helpbrowser.toolbar.image.help.small";
        String memKey    = "helpbrowser.toolbar.image.membrane.small";
        URL helpURL = getImageURL(getString(helpKey));
        URL memURL = getImageURL(getString(memKey));
        if ((memURL != null) && (helpURL != null)) {
            ImageIcon memIcon = new ImageIcon(memURL);
            ImageIcon helpIcon = new ImageIcon(helpURL);
            image = createBadgedImage(helpIcon, memIcon, 5,6, 11, 11);
        }
        return image;
    }

    /**
     * Access is synchronized because isDisposed can be called from any thread, while disposeFrame
     * clears the field on the EDT.
     */
    private synchronized JFrame getFrame()
    {
        return fFrame;
    }

    @SuppressWarnings({"UnusedDeclaration"})
    private synchronized void setFrame(JFrame frame)
    {
        fFrame = frame;
    }

    private synchronized void disposeFrame()
    {
        // Clearing the reference after dispose makes isDisposed true, and later calls do nothing.
        if (getFrame() != null) {
            getFrame().dispose();
            setFrame(null);
        }
    }

    private synchronized void requestFocusInFrame()
    {
        if (getFrame() != null) {
            // A minimized frame is restored before it is raised, so focus goes to a visible
            // window.
            getFrame().setState(Frame.NORMAL);
            getFrame().toFront();
            getFrame().requestFocusInWindow();
       }
    }

    /**
     * A location is required. Standalone is true only when its value equals "true", ignoring case;
     * any other value, or none, gives false.
     */
    public static void main(final String[] args)
    {
        // Args are "-key=value"
        final String location = getArgument(args, "location");
        final String homepage = getArgument(args, "homepage");
        final String standaloneString = getArgument(args, "standalone");
        if (location == null) {
            System.err.println("HelpBrowser must be invoked with the documentation location.");
            System.out.println("Usage: com.mathworks.help.helpui.HelpBrowser -location=<doc location> " +
                                   "[-homepage=<home page>] [-standalone=<true|false>]");
            return;
        }

        final boolean isStandalone = ((standaloneString != null) && (standaloneString.equalsIgnoreCase("true")));

        // Unlike invoke, main only queues creation on the EDT and does not wait for it.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                createAndShowHelpBrowser(location, homepage, isStandalone);
            }
        });
    }

    /**
     * @return true if this HelpBrowser has been disposed
     */
    public boolean isDisposed()
    	{ return getFrame() == null; }
    
    /**
     * Disposes this HelpBrowser and any resources associated. Note that an instance of
     * HelpBrowser may not be recovered once disposed. This is intended to provide
     * a clean shutdown, and does not reserve any instance state. 
     */
    public void dispose()
    {
    	// The html component is disposed at once on the calling thread, but the frame is disposed
    	// later on the EDT. isDisposed stays false until that queued task runs.
    	fHelpBrowserComponent.dispose();

        if (!isDisposed()) {
	        SwingUtilities.invokeLater(new Runnable() {
	            public void run()
	            {
	                disposeFrame();
	            }
	        });
        }
    }

    /**
     * Requests that the browser window of HelpBrowser gain input focus and therefore
     * be ready to accept user input.
     */
    public void requestFocusInWindow()
    {
        // The check and the queued request are separate steps. If the frame is disposed in
        // between, requestFocusInFrame finds null and does nothing.
        if (!isDisposed()) {
	        SwingUtilities.invokeLater(new Runnable() {
	            public void run()
	            {
	                requestFocusInFrame();
	            }
	        });
        }
    }
}
