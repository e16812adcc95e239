package oracle.oc4j.loader.config;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.classloader.util.LocalizedText;

/**
 * An internal exception for OC4J use.
 * Wraps both a message and an optional inner exception.
 */
public class ConfigurationException extends InstantiationException {
	
	/**
	 * Loaded once in the static initializer. If the bundle cannot be found, class initialization
	 * fails.
	 */
	static final LocalizedText TEXT;
  
	private static LocalizedText createLocalizedText() {
      Locale locale = Locale.getDefault();
      // The bundle is named by ConfigurationText's class name and uses the default locale at class
      // initialization. It is loaded through this class's loader.
      return new LocalizedText(ConfigurationText.class.getName(),
         ResourceBundle.getBundle(ConfigurationText.class.getName(), locale,
          ConfigurationException.class.getClassLoader()));
    }
    static
    {
        TEXT = createLocalizedText();
    }

    /**
     * Create a ConfigurationException with the given message as a plain string.
	 */
	public ConfigurationException(String message) {
		super(message);
	}

	/**
	 * Create a ConfigurationException, wrapping either another ConfigurationException or any other cause.
	 * The cause's message is retrieved (and duplicated) as well as stored as the underlying cause.
	 */		
	public ConfigurationException(Throwable cause) {
		// The message is copied from the cause and may be null. initCause keeps the original
		// exception reachable.
		super(cause.getMessage());
		this.initCause(cause);
	}

	/**
	 * Create a ConfigurationException with a message based on the given key.
     * The text associated with the key must not contain substitution parameters.
     */
     public static ConfigurationException create(String key)
     {
        // The key's text must contain no {n} placeholders.
        String message = TEXT.getText(key);
        return new ConfigurationException(message);
     }
    
     /**
      * Create a ConfigurationException with a message based on the given key and substitution info.
      */
     public static ConfigurationException create(String key, Object sub0)
     {
       // sub0 fills {0} in the key's text. The other overloads fill {1}, {2} and {3} in order.
       String message = TEXT.getText(key, sub0);
       return new ConfigurationException(message);
     }
    
     /**
      * Create a ConfigurationException with a message based on the given key and substitution info.
      */
     public static ConfigurationException create(String key, Object sub0, Object sub1)
     {
       String message = TEXT.getText(key, sub0, sub1);
       return new ConfigurationException(message);
     }
    
     /**
      * Create a ConfigurationException with a message based on the given key and substitution info.
      */
     public static ConfigurationException create(String key, Object sub0, Object sub1, Object sub2)
     {
       String message = TEXT.getText(key, sub0, sub1, sub2);
       return new ConfigurationException(message);
     }
    
     /**
      * Create a ConfigurationException with a message based on the given key and substitution info.
      */
     public static ConfigurationException create(String key, Object sub0, Object sub1, Object sub2, Object sub3)
     {
       String message = TEXT.getText(key, sub0, sub1, sub2, sub3);
       return new ConfigurationException(message);
     }
}
