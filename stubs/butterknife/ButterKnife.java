package butterknife;

import android.view.View;

import java.lang.reflect.Field;

/** Stand-in for ButterKnife: binds each {@link BindView} field of a target to its view. */
public final class ButterKnife {
    public static void bind(Object target, View source) {
        for (Field field : target.getClass().getDeclaredFields()) {
            BindView binding = field.getAnnotation(BindView.class);
            if (binding != null) {
                field.setAccessible(true);
                try {
                    // A missing view leaves null here; ButterKnife throws for required bindings.
                    field.set(target, source.findViewById(binding.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
