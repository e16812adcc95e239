/*
 * A checked exception that adds no fields or methods to Exception.
 */
package oracle.oc4j.sql.config;

public class DataSourceConfigException extends Exception
{
}
