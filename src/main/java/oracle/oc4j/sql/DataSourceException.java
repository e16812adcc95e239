/*
 * A checked exception that adds no fields or methods to Exception.
 */
package oracle.oc4j.sql;

public class DataSourceException extends Exception
{
}
