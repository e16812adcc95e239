/*
 * Supplies the message templates for ConfigurationException as a ListResourceBundle. Each public
 * constant is a lookup key, and the private constant beside it is its pattern, paired in the table
 * that getContents returns. Placeholders {0}, {1} and so on are filled from the create overloads'
 * arguments in order, so callers must pass as many values as the pattern has, in the same order.
 * For example, SHARED_LIBRARY_VERSION_NOT_FOUND takes the name, the minimum, the maximum and the
 * list of versions found.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

/**
 * ConfigurationException loads this bundle with ResourceBundle.getBundle by class name, so the
 * class must stay public with its public no-argument constructor.
 */
public class ConfigurationText extends ListResourceBundle {
	
	public  static final String CODE_SOURCE_ROOT_NOT_FOUND = "code.source.root.not.found";
	private static final String _CODE_SOURCE_ROOT_NOT_FOUND  =
		"Code-source root path \"{0}\" does not exist.";
	
    public  static final String CODE_SOURCE_NOT_FOUND      = "code.source.not.found";
	private static final String _CODE_SOURCE_NOT_FOUND     =
		"Code-source \"{0}\" could not be found for shared-library \"{1}\" in {2}.";
    
	public  static final String CODE_SOURCE_STAR_NOT_ALLOWED = "code.source.star.not.allowed";
	private static final String _CODE_SOURCE_STAR_NOT_ALLOWED =
		"Code-source path=\"*\" not allowed when library-compatible=\"true\".";
	
    public  static final String PARENT_NOT_FOUND              = "parent.not.found";
	/**
	 * {0} is the parent name and {1} its version, which is VersionNumber.ZERO when none was
	 * configured.
	 */
	private static final String _PARENT_NOT_FOUND             = "Parent loader \"{0}:{1}\" not found.";
	
	public  static final String LIBRARY_NAME_REQUIRED         = "library.name.required";
	private static final String _LIBRARY_NAME_REQUIRED        = "Shared library name not defined.";
	
    public  static final String VERSION_NUMBER_REQUIRED       = "version.number.required";
	private static final String _VERSION_NUMBER_REQUIRED      = "Shared library version number not defined.";

    public  static final String SHARED_LIBRARY_SUB_ELEMENT_REQUIRED =
		"shared.library.sub.element.required";
	/**
	 * Takes the library name and the origin description.
	 */
	private static final String _SHARED_LIBRARY_SUB_ELEMENT_REQUIRED =
		"At least one valid code-source or import-shared-library element is required for shared-library \"{0}\" in {1}.";
    
	public  static final String DUPLICATE_IMPORT              = "duplicate.import";
	private static final String _DUPLICATE_IMPORT             =
		"Shared library \"{0}\" imported more than once.";
	
    public  static final String SHARED_LIBRARY_NOT_FOUND     = "shared.library.not.found";
	private static final String _SHARED_LIBRARY_NOT_FOUND    =
		"Shared library \"{0}\" could not be found.";
	
    public  static final String SHARED_LIBRARY_VERSION_MIN_NOT_FOUND = "shared.library.version.min.not.found";
	/**
	 * {2} receives the comma-separated list of versions found for the name.
	 */
	private static final String _SHARED_LIBRARY_VERSION_MIN_NOT_FOUND =
		"Shared library \"{0}\" could not be found with a minimum version of {1}. Found {2}.";

	public  static final String SHARED_LIBRARY_VERSION_MAX_NOT_FOUND = "shared.library.version.max.not.found";
	private static final String _SHARED_LIBRARY_VERSION_MAX_NOT_FOUND =
		"Shared library \"{0}\" could not be found with a maximum version of {1}. Found {2}.";
	
    public  static final String SHARED_LIBRARY_VERSION_NOT_FOUND = "shared.library.version.not.found";
	/**
	 * Takes four values: name, minimum, maximum and the list of versions found.
	 */
	private static final String _SHARED_LIBRARY_VERSION_NOT_FOUND =
		"Shared library \"{0}\" could not be found with a version in the specified range: {1} to {2}. Found {3}.";
    
    public ConfigurationText() {}
	
	/**
	 * A new message needs a key constant, a pattern constant and a row here; a key missing from
	 * this table has no text to look up.
	 */
	private static final Object[][] text = new Object[][] {
		{CODE_SOURCE_ROOT_NOT_FOUND, _CODE_SOURCE_ROOT_NOT_FOUND},
        {CODE_SOURCE_NOT_FOUND, _CODE_SOURCE_NOT_FOUND},
		{CODE_SOURCE_STAR_NOT_ALLOWED, _CODE_SOURCE_STAR_NOT_ALLOWED},
        {PARENT_NOT_FOUND, _PARENT_NOT_FOUND},
        {LIBRARY_NAME_REQUIRED, _LIBRARY_NAME_REQUIRED},
        {VERSION_NUMBER_REQUIRED, _VERSION_NUMBER_REQUIRED},
        {SHARED_LIBRARY_SUB_ELEMENT_REQUIRED, _SHARED_LIBRARY_SUB_ELEMENT_REQUIRED},
        {DUPLICATE_IMPORT,_DUPLICATE_IMPORT},
        {SHARED_LIBRARY_NOT_FOUND,_SHARED_LIBRARY_NOT_FOUND},
        {SHARED_LIBRARY_VERSION_MIN_NOT_FOUND,_SHARED_LIBRARY_VERSION_MIN_NOT_FOUND},
        {SHARED_LIBRARY_VERSION_MAX_NOT_FOUND,_SHARED_LIBRARY_VERSION_MAX_NOT_FOUND},
        {SHARED_LIBRARY_VERSION_NOT_FOUND,_SHARED_LIBRARY_VERSION_NOT_FOUND}
	};
	
	/**
	 * @return the key/message pairs
	 */
	@Override
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy.
		return text;
	}
}
