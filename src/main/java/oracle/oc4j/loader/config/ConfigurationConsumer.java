/*
 * Turns configuration beans into PolicyClassLoader instances. createSharedLibrary builds a shared
 * library loader from its name, version, parent, code sources and imports, then commits it. The
 * createApplicationLoader variants build application loaders whose imports come from
 * getImportedSharedLibraries. Each import is resolved by name and version range through
 * ClassLoaderQuery in getSharedLibraryToImport, and createNotFoundException lists the versions
 * that do exist when a range can't be met. Relative code-source paths resolve against a root
 * directory, and a path of "*" adds every .jar and .zip directly inside it; a loader created
 * before a failure is closed before the ConfigurationException is thrown.
 */
package oracle.oc4j.loader.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.ClassLoaderScope;
import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.ConfigurationPolicy;
import oracle.classloader.ConfigurationType;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.ProtectionPolicy;
import oracle.classloader.SearchPolicy;
import oracle.classloader.util.ArrayUtils;
import oracle.classloader.util.VersionNumber;

/**
  * Utilities for converting configuration elements into real OC4J
  * class loaders.
  */
public class ConfigurationConsumer {
	
	/**
	 * Has two meanings: as a code-source path it means "all archives in the root directory", and
	 * as a removal entry it means "drop every inherited import".
	 */
	private static final String STAR = "*";
	
    /** 
      * Create a shared library loader based on the supplied 
      * configuration bean values and root directory. The
      * given origin description is used for all error/logging messages.
      * @throws ConfigurationException
      */
     public static PolicyClassLoader
       createSharedLibrary(
                           SharedLibraryType config,
                           File sharedLibrariesDirectory,
                           File serverConfigDirectory,
                           boolean fileMustExist,
                           String originDescription)
       throws ConfigurationException
     {
       // Declared outside the try so that both catch blocks can close a partly built loader.
       PolicyClassLoader result=null;
       String name = config.getName();
       VersionNumber version = getVersion(config.getVersion());      
       String parentName = config.getParentName();
       VersionNumber parentVersion = getVersion(config.getParentVersion());      
       List codeSources = config.getCodeSources();
       List imports = config.getImports();
       boolean libraryCompatible = config.isLibraryCompatible();

       // A missing or empty name, and a missing version string, are rejected before any loader or
       // directory is touched.
       if (name == null || name.length() == 0)
         throw ConfigurationException.create(ConfigurationText.LIBRARY_NAME_REQUIRED);
       if (version == null)
         throw ConfigurationException.create(ConfigurationText.VERSION_NUMBER_REQUIRED, name);
       File rootDir = null;
       // A library-compatible library resolves its code sources against the server config
       // directory. Otherwise the root is sharedLibrariesDirectory/name/version, built from the
       // name and the version's string form.
       if (libraryCompatible) {
         rootDir = serverConfigDirectory;
       }
       else {
         rootDir = new File(sharedLibrariesDirectory,
                            name + File.separatorChar + version);
       }
    
       ConfigurationOrigin loaderOrigin =
         new ConfigurationOrigin(
                            OC4JConfigurationType.SERVER_SHARED_LIBRARY_ELEMENT,
                                              originDescription);
       
       // ensure parent loader specified or default
       PolicyClassLoader parent = null;
      
       // Without a parent name, the parent is the latest API loader. With one, parentVersion is
       // passed as both the lower and upper bound of the lookup.
       if (parentName == null) 
             parent = ClassLoaderQuery.findLatestLoader(ClassLoaderQuery.API_LOADER_NAME); // API for shared loader parent
       else {
            // find the parent by name and version
            parent = ClassLoaderQuery.findLoader(parentName,
                                                 parentVersion,
                                                 parentVersion);
            if (parent == null) {
               // The error message shows VersionNumber.ZERO when no parent version was configured.
               VersionNumber ver = parentVersion != null ? parentVersion : VersionNumber.ZERO;
               throw ConfigurationException.create(ConfigurationText.PARENT_NOT_FOUND,
                                      parentName,
                                    ver);
           }
       } 
       
       // The protection policy is keyed by the library name.
       ProtectionPolicy protectionPolicy = 
			ProtectionPolicy.sharedLibraryPolicy(name);

       try {
         result = new PolicyClassLoader(name,
                                        version,
                                        parent,
                                        loaderOrigin,
                                        ConfigurationPolicy.SHARED,
                                        SearchPolicy.STANDARD,
                                        protectionPolicy);
    
         ConfigurationOrigin codeSourceOrigin =
           new ConfigurationOrigin(
                     ConfigurationType.SHARED_CODE_SOURCE_ELEMENT,
                                      loaderOrigin.getOrigin());
  
         for (Iterator i = codeSources.iterator(); i.hasNext(); )
         {
           CodeSourceType cs = (CodeSourceType) i.next();
           String path = cs.getPath();
           // A "*" path is refused for library-compatible libraries, because their root is the
           // server config directory rather than a library folder.
           if (path.equals(STAR)) {
             if (libraryCompatible)
               throw ConfigurationException.create(ConfigurationText.CODE_SOURCE_STAR_NOT_ALLOWED);
             // The root is checked first so that the archive scan always lists an existing
             // directory.
             if (!rootDir.exists())
               throw ConfigurationException.create(ConfigurationText.CODE_SOURCE_ROOT_NOT_FOUND, rootDir);
             addArchiveCodeSourcesFrom(rootDir, result, codeSourceOrigin);
           }
           else {
             // Any other path goes through getCodeSourceFile, which may throw when fileMustExist
             // is set. A library-compatible directory also gets the archives found directly inside
             // it.
             File csFile = getCodeSourceFile(cs, rootDir, fileMustExist, name, originDescription);
             result.addCodeSource(csFile, codeSourceOrigin);
             // If the library is library-compatible, add all archives contained directly under it
             if (libraryCompatible && csFile.isDirectory())
               addArchiveCodeSourcesFrom(csFile, result, codeSourceOrigin);
           }
         }
  
         // Imports are optional. One import origin is created lazily, on the first import, and
         // shared by all the imports after it.
         if (imports != null)
         {
           ConfigurationOrigin importOrigin = null;
  
           for (Iterator i = imports.iterator(); i.hasNext(); )
           {
             ImportSharedLibraryType anImport =(ImportSharedLibraryType)i.next();
             if (importOrigin == null) {
               importOrigin = new ConfigurationOrigin(ConfigurationType.SHARED_IMPORT_SHARED_LIBRARY_ELEMENT,
                                         loaderOrigin.getOrigin());
             }
  
             // A missing library throws a ConfigurationException here, which the catch below turns
             // into closing the loader.
             result.importLoader(getSharedLibraryToImport(anImport), importOrigin);
           }
         }
  
         // A loader with neither a usable code source nor an import is rejected, and the message
         // names both the library and the origin.
         if (!result.isConfigured())
           {
               result.close();
              throw ConfigurationException.create(ConfigurationText.SHARED_LIBRARY_SUB_ELEMENT_REQUIRED, name, originDescription);
         }
  
         // Committed only after every code source and import has been added.
         result.commit();
       }
       catch (ConfigurationException ex) {
         if (result != null) result.close();
         throw ex;
       }
       catch (Exception ex) {
         if (result != null) result.close();
         throw new ConfigurationException(ex);
       }
  
       // The config is marked as instantiated only when the loader was built and committed.
       config.setInstantiated(true);
       return result;
     }

     /**
      * @param directory root of location heirachy for search for code sources
      * @param loader the loader to add the code sources
      * @param origin the policy configuration origin for any new imports
      * @return the number of archives (jars and zips) added as code source
      * @throws IOException  if malformed jar search
      */
     private static int addArchiveCodeSourcesFrom(File directory, PolicyClassLoader loader, ConfigurationOrigin origin) throws IOException {
       // Scans only the direct children, not subdirectories. The suffix test is case-sensitive, so
       // among a.jar, b.ZIP and c.txt only a.jar is added and the count is 1. Archives are added
       // in the order listFiles returns them.
       int resultCount = 0;
       File[] files = directory.listFiles();
       for (int i=0; i < files.length; ++i) {
         File file = files[i];
         String fileName = file.getName();
         if (fileName.endsWith(".zip") || fileName.endsWith(".jar")) {
           loader.addCodeSource(file, origin);
           ++resultCount;
         }
       }
       return resultCount;
     }
    
     /** 
      * Convenience variant taking a string for the version.
      */
     public static PolicyClassLoader createApplicationLoader(
                        String name,
                        String version,
                        ClassLoader parent,
                        String originDescription,
                        ImportedSharedLibrariesType config,
                        ProtectionPolicy protectionPolicy
                        )
       throws ConfigurationException {
       // A null version becomes VersionNumber.ZERO; any other string is parsed.
       VersionNumber vn = (version == null) ? VersionNumber.ZERO : new VersionNumber(version);
       return createApplicationLoader(
                                      name,
                                      vn,
                                      parent,
                                      null,
                                      originDescription,
                                      config,
                                      protectionPolicy);
     }
     
     /** 
      * Convenience variant to automatically compute version.
      */
     public static PolicyClassLoader createApplicationLoader(
                        String name,
                        ClassLoader parent,
                        String originDescription,
                        ImportedSharedLibrariesType config,
                        ProtectionPolicy protectionPolicy
                        )
       throws ConfigurationException
     {
       // Picks the next version not yet used for this name, so repeated calls with the same name
       // get distinct versions.
       VersionNumber version = ClassLoaderQuery.getNextUnusedVersionFor(name);
       return createApplicationLoader(
                                      name,
                                      version,
                                      parent,
                                      null,
                                      originDescription,
                                      config,
                                      protectionPolicy);
     }
    
     /** Create an application loader based on the supplied configuration bean. 
      * The origin description is used for all error/logging messages.
      * @throws ConfigurationException
      */
     public static PolicyClassLoader
       createApplicationLoader(
                               String name,
                               VersionNumber version,
                               ClassLoader parent,
                               PolicyClassLoader[] additionalLibs,
                               String originDescription,
                               ImportedSharedLibrariesType config,
                               ProtectionPolicy protectionPolicy)
       throws ConfigurationException
     {
       PolicyClassLoader result = null;
       ConfigurationOrigin origin = new ConfigurationOrigin(
                                           OC4JConfigurationType.APPLICATION_ELEMENT,
                                           originDescription);
    
       // With no config and no extra libraries, nothing is imported explicitly and the loader is
       // built with the policy that inherits the standard imports.
       if (config == null && additionalLibs == null)
       {
         // construct loader that inherits standard library imports set
         result = new PolicyClassLoader(name,
                                        version,
                                        parent,
                                        origin,
                                        OC4JConfigurationPolicy.APPLICATION_INHERIT_IMPORTS,
                                        SearchPolicy.STANDARD,
                                        protectionPolicy);
       }
       else
       {
         // construct loader that does not inherit from standard library imports set
         result = new PolicyClassLoader(name,
                                        version,
                                        parent,
                                        origin,
                                        OC4JConfigurationPolicy.APPLICATION_DO_NOT_INHERIT_IMPORTS,
                                        SearchPolicy.STANDARD,
                                        protectionPolicy);
    
         // Only this branch can fail after construction, so only here does a created loader need
         // closing before the exception is rethrown.
         try {
           addImportedSharedLibraries(result,
                                      originDescription,
                                      config,
                                      additionalLibs);
         }
         catch (ConfigurationException ex) {
           result.close();
           throw ex;
         }
       }
    
       return result;
     }

     /// @internal
     public static void addImportedSharedLibraries(
                                                     PolicyClassLoader loader,
                                                     String originDescription,
                                                     ImportedSharedLibrariesType config,
                                                     PolicyClassLoader[] additionalLibs)
       throws ConfigurationException{
    
       // The loader's parent is passed on so that an APPLICATION-scoped parent can contribute its
       // imports.
       PolicyClassLoader[] imports =
         getImportedSharedLibraries(config, loader.parent(), additionalLibs);
    
       // A null result means there is nothing to import.
       if (imports == null)
         return;
    
       ConfigurationOrigin origin =
         new ConfigurationOrigin(
                                 OC4JConfigurationType.APPLICATION_IMPORT_SHARED_LIBRARY_ELEMENT,
                                 originDescription);
    
       // Imports are added in the order they were resolved: declared imports first, then the
       // parent's, then the additional ones.
       for (int i = 0; i < imports.length; i++)
       {
         PolicyClassLoader anImport = imports[i];
         loader.importLoader(anImport, origin);
       }
     }

     /**
      * Get all inherited imports and declared imports.
      * Implements special handling for remove-inherited-shared-library.
      * @throws ConfigurationException
      * @internal
      */
     static PolicyClassLoader[]
       getImportedSharedLibraries(ImportedSharedLibrariesType config, PolicyClassLoader parent)
       throws ConfigurationException
     {
         // Same as the three-argument form with no additional imports.
         return getImportedSharedLibraries(config, parent, null);
       }

     /**
      * Get the parent loader's imported loaders, config import class loaders, and any other library classloaders
      * passed in by clien.
      * Implements special handling for remove-inherited-shared-library.
      * @throws ConfigurationException
      * @internal
      */
     static PolicyClassLoader[]
       getImportedSharedLibraries(ImportedSharedLibrariesType config, PolicyClassLoader parent, final PolicyClassLoader[] additionalImports)
       throws ConfigurationException{
    
       // Collected in priority order: declared imports, then the parent's surviving imports, then
       // the surviving additional imports.
       List result = new ArrayList();
       PolicyClassLoader[] imports = null;

       // Inherited imports are taken only from a parent whose scope is APPLICATION; any other
       // parent contributes none.
       if (parent != null && parent.getScope() == ClassLoaderScope.APPLICATION)
         imports = parent.getImports();
    
       if (config != null)
       {
         for (Iterator i = config.getRemovals().iterator(); i.hasNext(); )
         {
           String removeInherited = (String) i.next();
           // "*" discards all inherited imports and stops processing any later removals. The
           // additional imports are left untouched in that case.
           if (removeInherited.equals(STAR)) {
             imports = null;
             break;
           }
           // remove writes null into these arrays in place, so a removal also changes the caller's
           // additionalImports array.
           remove(removeInherited, imports);
           remove(removeInherited, additionalImports);
         }
    
         // declared imports replace inherited and additional ones of the same name
         for (Iterator i = config.getImports().iterator(); i.hasNext(); )
         {
           // Example: parent imports [A, B], additional [C], removals ["B"] and declared [A2]
           // named "A". B is nulled, A2 is added, the parent's A is nulled, and C is appended,
           // giving [A2, C].
           ImportSharedLibraryType anImport = (ImportSharedLibraryType) i.next();
           PolicyClassLoader loader = getSharedLibraryToImport(anImport);
           result.add(loader);
           remove(loader.getName(), imports); // remove dups
           remove(loader.getName(), additionalImports);
         }
       }
    
       // add the imports defined by parent, if any
       if (imports != null)
         for (int i = 0; i < imports.length; i++)
         {
           PolicyClassLoader parentImport = imports[i];
           if (parentImport != null)
             result.add(parentImport);
         }

       if (additionalImports != null)
         for (int i = 0; i < additionalImports.length; i++)
         {
           PolicyClassLoader loaderToImport = additionalImports[i];
           if (loaderToImport != null)
             result.add(loaderToImport);
         }

       // Keeps the first loader of each name in result order, so declared imports win over
       // inherited or additional ones, and repeated declarations collapse to one.
       Set names = new HashSet();
       // Keep only the first loader of each name
       for (Iterator i = result.iterator(); i.hasNext();) {
         PolicyClassLoader loader = (PolicyClassLoader)i.next();
         String name = loader.getName();
         if (!names.add(name))
           i.remove();
       }
    
       return (PolicyClassLoader[]) ArrayUtils.toArray(PolicyClassLoader.class, result, false);
     }

     /**
      * Clears only the first entry whose name matches. Later duplicates are removed by the
      * name-based pass in getImportedSharedLibraries.
      */
     private static void remove(String name, PolicyClassLoader[] loaders)
     {
       if (loaders != null)
         for (int i = 0; i < loaders.length; i++)
           if (loaders[i] != null && loaders[i].getName().equals(name))
           {
             loaders[i] = null;
             return;
           }
     }

     /**
      * Get the file object for the given code-source configuration.
      * If needed, try to resolve relative file name to root directory.
      */
     static File
       getCodeSourceFile(CodeSourceType config, File relativeRoot, boolean fileMustExist, String configName, String configOrigin)
       throws ConfigurationException{
         // An absolute path is used as it is. A relative path needs an existing root, and that
         // check happens even when fileMustExist is false.
         String path = config.getPath();
         File file = new File(path);
         if (!file.isAbsolute()) {
           if (!relativeRoot.exists())
             throw ConfigurationException.create(ConfigurationText.CODE_SOURCE_ROOT_NOT_FOUND, relativeRoot);
           file = new File(relativeRoot, path);
         }
         // When fileMustExist is false, a missing file is returned anyway and still added as a
         // code source.
         if (fileMustExist && !file.exists())
           throw ConfigurationException.create(ConfigurationText.CODE_SOURCE_NOT_FOUND, file, configName, configOrigin);
         return file;
       }
    
     /**
      * Get a loader to be imported into a client loader.
      * @throws ConfigurationException
      */
     static PolicyClassLoader getSharedLibraryToImport(ImportSharedLibraryType config)
       throws ConfigurationException
       {
         // An absent bound is passed on as null.
         String name = config.getName();
         String min  = config.getMinVersion();
         String max  = config.getMaxVersion();
         VersionNumber minVersion = (min == null) ? null : new VersionNumber(min);
         VersionNumber maxVersion = (max == null) ? null : new VersionNumber(max);
         PolicyClassLoader result = ClassLoaderQuery.findSharedLoader(name, minVersion, maxVersion);
         // On a miss, the exception text is built from the version bounds and the versions that
         // actually exist.
         if (result == null) throw createNotFoundException(name, minVersion, maxVersion); // uses more information in error message
         return result;
       }
    
     /**
      * @return the exception with text based on more specific information about query
      */
     private static ConfigurationException createNotFoundException(String name, VersionNumber minVersion, VersionNumber maxVersion){
    
       // With no bounds, the plain "not found" message is used.
       if (minVersion == null && maxVersion == null)
         return ConfigurationException.create(ConfigurationText.SHARED_LIBRARY_NOT_FOUND, name);
    
       // try to improve error message detail
       PolicyClassLoader[] loaders = ClassLoaderQuery.findLoaders(name);
    
       // Detail is added only when some loaders with this name exist and the first one is a shared
       // loader. For two such loaders, "found" reads "v1, v2", using each loader's version number.
       if (loaders != null && loaders[0].isSharedLoader()){
         StringBuffer buffer = new StringBuffer();
         for (int i = 0; i < loaders.length; i++)
         {
           PolicyClassLoader loader = loaders[i];
           if (i > 0) buffer.append(", ");
           buffer.append(loader.getVersionNumber());
         }
    
         String found = buffer.toString();
    
         // The message is chosen by which bounds are present: only max, only min, or both.
         if (minVersion == null)
           return ConfigurationException.create(ConfigurationText.SHARED_LIBRARY_VERSION_MAX_NOT_FOUND,name, maxVersion, found);
    
         if (maxVersion == null)
           return ConfigurationException.create(ConfigurationText.SHARED_LIBRARY_VERSION_MIN_NOT_FOUND,name, minVersion, found);
    
         return ConfigurationException.create(ConfigurationText.SHARED_LIBRARY_VERSION_NOT_FOUND,name, minVersion, maxVersion, found);
       }
    
       // Used when no loaders with this name exist or the first one is not shared.
       return ConfigurationException.create(ConfigurationText.SHARED_LIBRARY_NOT_FOUND, name);
     }
    
     /**
      * Maps a null version string to null, which createSharedLibrary then reports as a missing
      * version.
      */
     private static VersionNumber getVersion(String version)
     {
       if (version != null)
         return new VersionNumber(version);
       else return null;
     }
}
