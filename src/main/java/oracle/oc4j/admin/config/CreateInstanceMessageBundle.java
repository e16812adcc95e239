/*
 * Supplies the English texts of the create-instance command as a list resource bundle: each row
 * pairs a key with its text, and ListResourceBundle answers lookups by key from the table
 * getContents returns. LocalizationHelper runs every text through MessageFormat, so {0} and {1}
 * are filled from its arguments. A text without placeholders, such as unknown_argument, takes no
 * argument, so anything that should follow it has to be appended by the caller.
 */
package oracle.oc4j.admin.config;

import java.util.ListResourceBundle;

/**
 * English texts of the create-instance command, keyed by the names CommandParser, InstanceConfig,
 * ConfigUtils and CreateInstance ask for. Texts go through MessageFormat, so {0} and {1} are the
 * arguments and a single quote must be written twice.
 */
public class CreateInstanceMessageBundle extends ListResourceBundle
{
  /**
   * Keys must be unique within the table, and a key asked for but absent makes getString throw
   * MissingResourceException. For example, missing_value with the argument "HTTP port" (the text
   * of user_http_port) formats to "No value is given for the HTTP port."
   */
  private static final Object [][] CONTENTS = new Object [][] {
    // names of the values an option takes, used in missing_value
    { "new_oc4j_name", "new server instance name" },
    { "user_group_name", "group name" },
    { "user_http_port", "HTTP port" },
    { "protocol_value", "protocol" },
    { "number_of_procs", "number of processes" },
    { "oracle_home_variable", "home directory" },
    { "oracle_config_home", "configuration home directory" },
    { "opmn_snippet", "process manager snippet file" },
    { "missing_value", "No value is given for the {0}." },
    // argument errors
    { "unknown_argument", "Unknown argument: " },
    { "null_instance_name", "The instance name is required: give -instanceName <name>." },
    { "missing_instance_name", "The -instanceName option needs the name of the new server instance." },
    { "not_reserve_characters", "The instance name \"{0}\" must not contain any of the reserved characters \\ / : * ? \" < > | or a space." },
    { "missing_group_value", "The -groupName option needs a group name." },
    { "http_port_not_number", "The HTTP port must be a number." },
    { "missing_protocol_value", "The -protocol option needs a protocol." },
    { "invalid_protocol_value", "The protocol must be one of ajp, http, ajps or https." },
    { "number_of_procs_error", "The number of processes must be a number." },
    { "missing_config_home_value", "The -configHome option needs a directory." },
    { "missing_opmn_snippet_value", "The -opmnSnippet option needs a file name." },
    { "null_oracle_home", "The home directory is not known: set ORACLE_HOME or give -oracleHome." },
    { "file_not_exist", "The file or directory {0} does not exist." },
    // creating the instance
    { "check_existing_directory", "Checking whether the directory {0} exists" },
    { "directory_exists", "The directory {0} already exists. Choose another instance name." },
    { "directory_exists_case_insensitive", "A directory whose name differs from {0} only in case already exists. Choose another instance name." },
    { "unjar_template_jar", "Extracting the template {0}" },
    { "fail_create_directory", "Cannot create the directory {0}." },
    { "create_file", "Creating the file {0}" },
    { "fail_initialize_oc4j", "Cannot create the server instance in {0}" },
    { "error_delete_directory", "Cannot remove the directory of the server instance {0}" },
    { "instance_created", "The server instance {0} is created in {1}." },
    // the admin user
    { "enter_admin_password", "Enter the password for the admin user oc4jadmin:" },
    { "missing_admin_password", "No password is given for the admin user." },
    { "default_realm_not_found", "The default realm of jazn.xml is not found." },
    { "admin_user_not_found", "The admin user {0} is not found in the default realm." },
    { "admin_user_not_deactivated", "The admin user {0} of the server instance {1} is already active; its password is left as it is." },
        };
  /**
   * Hands ListResourceBundle the shared static array itself rather than a copy, so its rows must
   * not be changed at run time.
   */
  protected Object [][] getContents() {
    return CONTENTS;
  }
}
