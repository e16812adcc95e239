/*
 * Supplies Canadian French message patterns for EJB deployment validation errors as a
 * ListResourceBundle: the public constants name the message codes, the CONTENTS table maps each
 * code to a pattern, and getContents hands that table to the ResourceBundle machinery, which reads
 * it when a key is first looked up. Each pattern takes the reporting context as {0} and the
 * details as {1} onwards.
 */
package com.dorbevel.server.ejb.exception.i18n;

import java.util.ListResourceBundle;

public class ValidationExceptionsMessageBundle_fr_CA extends
		ListResourceBundle {
	/**
	 * The constants' values are the lookup keys, but the table below repeats them as literals, so
	 * changing a value here without changing its matching row breaks the lookup.
	 */
	public static final String MISSING_EJB_NAME = "0001";

	public static final String MISSING_EJB_CLASS = "0002";

	public static final String UNABLE_TO_LOAD_BEAN_CLASS = "0003";

	public static final String UNABLE_TO_RESOLVE_EJB_ANNOT = "0004";

	public static final String EJB_ANNOT_RESOLVES_TO_MULT = "0005";

	public static final String MIN_EXCEEDS_MAX = "0006";

	public static final String UNKNOWN_JAR_IN_MESS_DEST_LINK = "0007";

	public static final String DEST_LINK_TARGET_MISMATCH = "0008";

	public static final String UNKNOWN_DEST_LINK = "0009";

	public static final String UNKNOWN_SEC_IDENTITY = "0010";

	public static final String UNEXPECTED_HOME_METHOD = "0018";

	public static final String STATELESS_CREATE_METHOD_ARGS = "0019";

	public static final String MUST_THROW_REMOTEEXCEPTION = "0020";

	public static final String MUST_THROW_CREATEEXCEPTION = "0021";

	public static final String MUST_RETURN_TYPE = "0022";

	public static final String MUST_HAVE_INIT_METHOD = "0023";

	public static final String MULTIPLE_INIT_METHOD = "0024";

	/**
	 * Each row is a key and a pattern, and ResourceBundle rejects a null key or value with
	 * NullPointerException. Apostrophes are doubled because in a java.text.MessageFormat pattern a
	 * lone one starts a quoted run that would hide the placeholders after it. The SPEC_SECTION row
	 * begins with a comma so it reads as a tail to another message, with {0} the section and {1}
	 * the spec version.
	 */
	private static final Object[][] CONTENTS = {
			{ "SPEC_SECTION",
					", reportez-vous à la section {0} de la spécification EJB {1}" },
			{ "0001", "{0} - Bean dont le nom EJB est absent" },
			{ "0002", "{0} - Bean dont la classe EJB est absente" },
			{ "0003", 
					"{0} - Impossible de charger la classe EJB {1}" },
			{ "0004",
					"{0} - Impossible de résoudre l''annotation @EJB {1}" },
			{
					"0005",
					"{0} - L''annotation @EJB {0} est résolue en plusieurs beans possibles" },
			{ "0006",
					"{0} - Le nombre minimum d''instances \"{1}\" ne peut pas être supérieur au nombre maximum d''instances \"{2}\"" },
			{ "0007",
					"{0} - ejb-jar \"{1}\" inconnu référencé dans le lien de destination de message pour la référence \"{2}\"" },
			{ "0008",
					"{0} - Non-concordance de cible de lien de destination pour <message-destination-ref> \"{1}\" : le type de l''objet cible doit être compatible avec le type déclaré dans le descripteur d''assemblage. Le type de référence est {2}, mais le type de cible est {3}" },
			{ "0009",
					"{0} - Le lien de destination de message {1} pour référence ou le bean orienté message (MDB) {2} doit correspondre au nom d''une destination définie par un élément <message-destination> dans le descripteur d''assemblage" },
			{ "0010",
					"{0} - Aucun rôle n''est nommé \"{1}\" comme indiqué dans <security-identity>" },

			{ "0018",
					"{0} - Méthode {1} inattendue sur l''interface d''origine" },
			{ "0019",
					"{0} - Les méthodes de création sans conservation de statut (stateless) ne peuvent pas déclarer d''arguments : {1}" },
			{
					"0020",
					"{0} - La méthode {1} doit générer une exception java.rmi.RemoteException" },
			{
					"0021",
					"{0} - La méthode {1} doit générer une exception javax.ejb.CreateException" },
			{ "0022", "{0} - La méthode {1} doit renvoyer un type {2}" },
			{
					"0023",
					"{0} - La méthode {1} doit comporter la méthode init ou ejbCreate dans la classe de bean" },
			{ "0024",
					"{0} - Les beans Session avec conservation de statut (stateful) ne peuvent pas comporter plusieurs méthodes init : {1}" } };

	protected Object[][] getContents() {
		// The static array itself is returned, not a copy, so it must not be modified.
		return CONTENTS;
	}
}
