package oracle.oc4j.extensions;

import java.io.File;
import java.io.FileWriter;

import oracle.classloader.ClassLoaderQuery;
import oracle.hooks.Extension;
import oracle.hooks.Hook;
import oracle.oc4j.hooks.ServerProtocol;

//
// Create a checkpoint file to indicate that startup was successful.
// The file is written once the server has initialized and deleted
// when the VM exits.
//
public class CreateStartupCheckpointFile implements Extension {

    public Class[] getDependentProtocols() {
        return new Class[] { ServerProtocol.class };
    }

    public void activate(String[] args) {
        //
        // Find the checkpoint file specified in args[0].
        // This is specified relative to the log directory under
        // the home directory.
        //
        if (args.length != 1) {
            // Exactly one argument is required; zero or several fail activation.
            throw (new RuntimeException("CreateStartupCheckpointFile requires one argument which is the name of the checkpoint file to create; received: " +
                                        args.length +
                                        " arguments."));
        }

        //
        // Actually do the work. Add a hook to write to the file
        // when the server has been initialized.
        //
        // The name is resolved under the log directory of the home directory. For example,
        // "started" gives <home>/log/started.
        final File cpFile = new File(new File(ClassLoaderQuery.getHomeDirectory(), "log/"), args[0]);

        // The file is written when the server reports it has initialized, not during activate.
        ServerProtocol.SERVER_INITIALIZED.addHook("CreateStartupCheckpointFile", new Hook.Read1() {
                              public void execute(final Object arg0) {
                                  FileWriter out = null;
                                  try {
                                      out = new FileWriter(cpFile);
                                      // The file holds the write time in milliseconds since the
                                      // epoch.
                                      out.write("" +
                                                System.currentTimeMillis());
                                      out.close();
                                  }
                                  catch (Exception e) {
                                      throw (new RuntimeException("Unable to write to startup checkpoint file: " +
                                                                  args[0] +
                                                                  "; error: " +
                                                                  e));
                                  } finally {
                                      // Runs in finally, so the file is marked for deletion on VM
                                      // exit even when the write failed.
                                      cpFile.deleteOnExit();
                                      // On success out was already closed. On failure, close
                                      // errors go to stderr so they do not replace the exception
                                      // being thrown.
                                      if (null != out) {
                                          try {
                                              out.close();
                                          } 
                                          catch (Throwable t) {
                                              System.err.println("Unable to close checkpoint file: " + args[0] + " during error recovery." );
                                          }
                                      }
                                  }
                              }
                          });
    }
}
