package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Callback the server implements for one of its web sites.
 */
public interface J2EEWebSiteCallBackIf
{
}
