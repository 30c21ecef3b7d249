package torn.acl;

import java.util.Enumeration;
import java.util.ResourceBundle;

import torn.gui.customize.MessageDialogStyle;
import torn.gui.customize.UIPreferences;
import torn.util.ResourceManager;
import torn.util.SimpleImageResourcePool;

/**
 * Object containing static methods for accessing various
 * UI aspects of acl package.
 */
public class UI{

   /**
    * Created once, in the static initializer.
    */
   private static final Preferences preferences;
   private static MessageDialogStyle messageDialogStyle;

/**
 * Reads default resources via root resource manager and
 * initializes the <code>preferences</code>.
 */
   static{
      // The image pool must be registered before the getIcon calls below can find the icons.
      ResourceManager.addResourcePool(new SimpleImageResourcePool(UI.class.getClassLoader(),"torn/acl/images"));
      preferences = new Preferences();
      // A failure to load the icons is only printed. The preferences stay usable without them.
      try{
         preferences.setIcon("icon.error",ResourceManager.getIcon("acl/error.gif"));
         preferences.setIcon("icon.wait",ResourceManager.getIcon("acl/wait.gif"));
      }catch(Exception e){
         System.out.println("[WARNING] Could not load binary resources : "+e);
      }
      messageDialogStyle = null;
   }
   
   
/**
 * Returns global acl `preferences`.
 */
   public static UIPreferences getPreferences(){
      return preferences;
   }
   
/**
 * Returns default message dialog style.
 */
   public static MessageDialogStyle getMessageDialogStyle(){
      // A null style falls back to the global instance.
      return messageDialogStyle!=null ? messageDialogStyle : MessageDialogStyle.getGlobalInstance();
   }
/**
 * Sets the message dialog style used by this package.
 * If <code>null</code>, the global instance is used.
 */
   public static void setMessageDialogStyle(MessageDialogStyle messageDialogStyle){
      UI.messageDialogStyle = messageDialogStyle;

   }


   final static class Preferences extends UIPreferences{
   
      public void loadFromResourceBundle(ResourceBundle bundle){
         // Copies every key in the bundle as a string. A value that is not a String makes
         // getString throw ClassCastException.
         for(Enumeration keys = bundle.getKeys();keys.hasMoreElements();){
            String key = (String)keys.nextElement();
            resources.put(key,bundle.getString(key));
         } 
      }

   }
      

}
