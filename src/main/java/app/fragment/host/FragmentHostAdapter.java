package app.fragment.host;

public class FragmentHostAdapter implements common.functions.Callbacks.ValueMapper {
    public FragmentHostAdapter(DateSelectListener core) {
    }

    @Override
    public Object getAdapter(Object controller) throws Exception {
        // Throws ClassCastException if the controller is not a DateSelectListener.
        return ((DateSelectListener) controller).adapter;
    }
}
