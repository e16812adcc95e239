package oracle.hooks;

/**
 * Code run at a hook point. Read hooks look at the arguments; edit hooks
 * return the value that is passed on in place of the first argument.
 */
public interface Hook
{
    public interface Read1 extends Hook
    {
        public void execute(Object arg0);
    }

    public interface Read2 extends Hook
    {
        public void execute(Object arg0, Object arg1);
    }

    public interface Edit1 extends Hook
    {
        public Object execute(Object arg0);
    }

    public interface Edit2 extends Hook
    {
        public Object execute(Object arg0, Object arg1);
    }
}
