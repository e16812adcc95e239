/*
 * Reads an ior-security-config element into an IorConfig, then reports it to a Configurable or
 * writes it back out as XML. parse hands a fresh instance to DocumentSemantics.build, and the
 * three section objects come into being only through the create methods, because they are inner
 * classes tied to their IorConfig. recordConfiguration and writeXml both visit whichever sections
 * exist, in transport, AS, SAS order, and skip absent ones. Each section starts with defaults and
 * validates values in its setters.
 */
package oracle.oc4j.ejb.deployment;

import java.io.PrintWriter;

import oracle.oc4j.util.DocumentSemantics;

import org.w3c.dom.Node;

//
// Parser for the ior-security-config section
//
public class IorConfig {
  public IorConfig() {
  }

  /**
   * Parse an ior-security-config Node and return a corresponding Object
   * that represents a configuration set for it.
   **/
  public static Object parse(Node configNode) {
      // The instance is created before building so that DocumentSemantics.build has a target; the
      // result is typed Object, so callers cast it back to IorConfig.
      IorConfig config = new IorConfig();
      DocumentSemantics.build(configNode, config, "ior-security-config");
      return config;
  }

  //
  // Interface that callers should implement to receive configuration
  // information.
  //
  public interface Configurable {
    /**
     * Arguments arrive in the order integrity, confidentiality, trust in target, trust in client,
     * which differs from the client-before-target order used in the XML output.
     */
    public void defineTransportConfig(String integrity, String confidentiality,
                                      String establishTrustInTarget, String establishTrustInClient);

    public void defineAsContext(String authMethod, String realm, boolean isClientRequired);

    public void defineSasContext(String callerPropagation);
  }

  /**
   * Record the configuration specified in the given Configurable
   **/
  public void recordConfiguration(Configurable cfg) {
      // A section whose create method was never called gets no define call at all, so the
      // Configurable receives no defaults for that section.
      if (m_transportConfig != null) {
          m_transportConfig.recordConfiguration(cfg);
      }
      if (m_asContext != null) {
          m_asContext.recordConfiguration(cfg);
      }
      if (m_sasContext != null) {
          m_sasContext.recordConfiguration(cfg);
      }
  }

  //
  // XML printer.
  //
  public void writeXml(PrintWriter writer, String prefix) {
    // Sections are indented one tab deeper than the enclosing tag, and their fields one more via
    // printField; with prefix "" the output has fields at two tabs.
    writer.println(prefix + "<ior-security-config>");
    if (m_transportConfig != null) {
      m_transportConfig.writeXml(writer, prefix + '\t');
    }
    if (m_asContext != null) {
      m_asContext.writeXml(writer, prefix + '\t');
    }
    if (m_sasContext != null) {
      m_sasContext.writeXml(writer, prefix + '\t');
    }
    writer.println(prefix + "</ior-security-config>");
  }

  /**
   * Create a new TransportConfig.
   **/
  public TransportConfig createTransportConfig() {
    // Calling this again replaces the earlier TransportConfig, losing any values already set on
    // it; the same holds for the other two create methods.
    m_transportConfig = new TransportConfig();
    return m_transportConfig;
  }

  /**
   * Create a new AsContext.
   **/
  public AsContext createAsContext() {
    m_asContext = new AsContext();
    return m_asContext;
  }

  /**
   * Create a new SasContext.
   **/
  public SasContext createSasContext() {
    m_sasContext = new SasContext();
    return m_sasContext;
  }

  /**
   * Accepts exactly "none", "supported" or "required", compared case-sensitively, so "Required" is
   * rejected; a null value throws NullPointerException from equals.
   */
  private static void assertNoneSupportedOrRequired(String name, String value) {
      if (!value.equals("none") && !value.equals("supported") &&
          !value.equals("required")) {
          throw (new RuntimeException(name +
                                      " incorrectly specified as '" +
                                      value +
                                      "'. It must be one of { none, supported, required }"));
      }
  }

  private static void printField(PrintWriter writer, String prefix,
                                 String fieldName, String value, 
                                 String defaultValue) {
    // Values equal to their default are left out, so a section with only defaults prints just its
    // opening and closing tags.
    if (value.equals(defaultValue)) {
      return;
    }
    // The extra tab puts the field one level below the section tag given by prefix.
    writer.println('\t' + prefix + '<' + fieldName + '>' + value + "</" +
                   fieldName + '>');
  }

  private TransportConfig m_transportConfig;
  private AsContext m_asContext;
  private SasContext m_sasContext;

  public class TransportConfig {
    private final String DEFAULT_INTEGRITY = "supported";
    private final String DEFAULT_CONFIDENTIALITY = "supported";
    private final String DEFAULT_TRUST_IN_TARGET = "supported";
    private final String DEFAULT_TRUST_IN_CLIENT = "supported";

    /**
     * Each field starts at "supported", so a transport-config with no children still reports four
     * "supported" values.
     */
    private String m_integrity = DEFAULT_INTEGRITY;
    private String m_confidentiality = DEFAULT_CONFIDENTIALITY;
    private String m_establishTrustInTarget = DEFAULT_TRUST_IN_TARGET;
    private String m_establishTrustInClient = DEFAULT_TRUST_IN_CLIENT;

    public void setIntegrity(String value) {
        assertNoneSupportedOrRequired("integrity", value);
        m_integrity = value;
    }

    public void setConfidentiality(String value) {
        assertNoneSupportedOrRequired("confidentiality", value);
        m_confidentiality = value;
    }

    public void setEstablishTrustInTarget(String value) {
        assertNoneSupportedOrRequired("establish-trust-in-target", value);
        m_establishTrustInTarget = value;
    }

    public void setEstablishTrustInClient(String value) {
        assertNoneSupportedOrRequired("establish-trust-in-client", value);
        m_establishTrustInClient = value;
    }

    void recordConfiguration(Configurable cfg) {
        cfg.defineTransportConfig(m_integrity, m_confidentiality,
                                  m_establishTrustInTarget,
                                  m_establishTrustInClient);
    }

    /**
     * Client trust is written before target trust here, unlike the argument order of
     * defineTransportConfig.
     */
    public void writeXml(PrintWriter writer, String prefix) {
      writer.println(prefix + "<transport-config>");
      printField(writer, prefix, "integrity", m_integrity, 
                 DEFAULT_INTEGRITY);
      printField(writer, prefix, "confidentiality", m_confidentiality, 
                 DEFAULT_CONFIDENTIALITY);
      printField(writer, prefix, "establish-trust-in-client",
                 m_establishTrustInClient, DEFAULT_TRUST_IN_CLIENT);
      printField(writer, prefix, "establish-trust-in-target",
                 m_establishTrustInTarget, DEFAULT_TRUST_IN_TARGET);
      writer.println(prefix + "</transport-config>");
    }
  }

  public class AsContext {
    private final String DEFAULT_AUTH_METHOD = "username_password";
    private final String DEFAULT_REALM = "default";
    private final boolean DEFAULT_REQUIRED = false;

    private String m_authMethod = DEFAULT_AUTH_METHOD;
    private String m_realm = DEFAULT_REALM;
    private boolean m_required = DEFAULT_REQUIRED;

    public void setAuthMethod(String value) {
        // Only "none" and "username_password" pass; the realm is stored without any check.
        if (!value.equals("none") && !value.equals("username_password")) {
            throw (new RuntimeException("auth-method must be one of { none, username_password }"));
        }
        m_authMethod = value;
    }

    public void setRealm(String value) {
        m_realm = value;
    }

    public void setRequired(boolean value) {
        m_required = value;
    }

    void recordConfiguration(Configurable cfg) {
        cfg.defineAsContext(m_authMethod, m_realm, m_required);
    }

    public void writeXml(PrintWriter writer, String prefix) {
      writer.println(prefix + "<as-context>");
      printField(writer, prefix, "auth-method", m_authMethod, 
                 DEFAULT_AUTH_METHOD);
      printField(writer, prefix, "realm", m_realm, DEFAULT_REALM);
      // The boolean is compared as text, so only required=true produces output, as
      // <required>true</required>.
      printField(writer, prefix, "required", Boolean.toString(m_required), 
                 Boolean.toString(DEFAULT_REQUIRED));
      writer.println(prefix + "</as-context>");
    }
  }

  /**
   * Caller propagation uses the same none/supported/required rule as the transport fields and
   * defaults to "supported".
   */
  public class SasContext {
    private final String DEFAULT_CALLER_PROPAGATION = "supported";

    private String m_callerPropagation = DEFAULT_CALLER_PROPAGATION;

    public void setCallerPropagation(String value) {
        assertNoneSupportedOrRequired("caller-propagation", value);
        m_callerPropagation = value;
    }

    public void recordConfiguration(Configurable cfg) {
        cfg.defineSasContext(m_callerPropagation);
    }

    public void writeXml(PrintWriter writer, String prefix) {
      writer.println(prefix + "<sas-context>");
      printField(writer, prefix, "caller-propagation", m_callerPropagation, 
                 DEFAULT_CALLER_PROPAGATION);
      writer.println(prefix + "</sas-context>");
    }
  }
}
