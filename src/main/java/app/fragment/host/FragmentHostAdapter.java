package app.fragment.host;

public class FragmentHostAdapter implements common.functions.Callbacks.Function {
    public FragmentHostAdapter(FragmentHostController core) {
    }

    @Override
    public Object getAdapter(Object controller) throws Exception {
        // Throws ClassCastException if the controller is not a FragmentHostController.
        return ((FragmentHostController) controller).adapter;
    }
}
