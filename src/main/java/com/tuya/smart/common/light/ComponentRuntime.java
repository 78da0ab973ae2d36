/*
 * Builds a dependency container from the components that registrars supply, plus an event bus, and
 * wraps each component in a LazyProvider. The constructor runs in a fixed order: it collects the
 * components, validates them, creates the providers, and registers value components by interface,
 * which also checks required dependencies. It then groups the non-value components into
 * per-interface set providers. getProvider reads the single-interface map, getSetProvider reads
 * the set map, and initializeAll forces the chosen providers before draining the event bus.
 */
package com.tuya.smart.common.light;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.MissingDependencyException;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Executor;

public class ComponentRuntime extends AbstractComponentContainer {
    public final Map<Component<?>, LazyProvider<?>> components;
    public final Map<Class<?>, LazyProvider<?>> componentsByInterface;
    public final Map<Class<?>, LazyProvider<Set<?>>> setsByInterface;
    public final EventBus eventBus;
    /**
     * Shared fallback that getSetProvider returns for any interface that no non-value component
     * provides.
     */
    public static final Provider<Set<Object>> emptySetProvider = EmptySetProvider.getInstance();

    public ComponentRuntime(Executor executor,
                     Iterable<ComponentRegistrar> registrars,
                     Component<?>... additionalComponents) {
        components = new HashMap<>();
        componentsByInterface = new HashMap<>();
        setsByInterface = new HashMap<>();

        eventBus = new EventBus(executor);
        List<Component<?>> processedComponents = new ArrayList<>();
        // The event bus goes in first and is registered under EventBus, Subscriber and Publisher.
        processedComponents.add(Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));
        for (ComponentRegistrar registrar : registrars) {
            processedComponents.addAll(registrar.getComponents());
        }
        // Null entries in the varargs are skipped, not added.
        for (Component<?> additional : additionalComponents) {
            if (additional != null) {
                processedComponents.add(additional);
            }
        }

        // Validation covers the full list before any provider is created.
        ComponentValidator.validate(processedComponents);
        for (Component<?> component : processedComponents) {
            components.put(component, new LazyProvider<>(ProviderFactory.create(this, component)));
        }
        // Must run before buildSetProviders. It also calls validateDependencies, so an unsatisfied
        // required dependency makes this constructor throw MissingDependencyException.
        registerEagerComponents();
        buildSetProviders();
    }


    /**
     * Checks each required dependency of every component against componentsByInterface only;
     * optional dependencies are not checked.
     */
    public final void validateDependencies() {
        for (Component<?> component : components.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                if (dependency.isRequired() && !componentsByInterface.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(
                        String.format(
                            "Unsatisfied dependency for component %s: %s",
                            component,
                            dependency.getInterface()));
                }
            }
        }
    }

    /**
     * Groups the providers of non-value components by each interface they provide, so a component
     * that provides two interfaces lands in both sets. Value components are left out because
     * registerEagerComponents maps them directly.
     */
    public final void buildSetProviders() {
        Map<Class<?>, Set<LazyProvider<?>>> tempSetsByInterface = new HashMap<>();
        for (Entry<Component<?>, LazyProvider<?>> componentEntry : components.entrySet()) {
            Component<?> component = componentEntry.getKey();

            if (component.isValue()) {
                continue;
            }
            LazyProvider<?> componentProvider = componentEntry.getValue();

            for (Class<?> providedInterface : component.getProvidedInterfaces()) {
                if (!tempSetsByInterface.containsKey(providedInterface)) {
                    tempSetsByInterface.put(providedInterface, new HashSet<LazyProvider<?>>());
                }
                tempSetsByInterface.get(providedInterface).add(componentProvider);
            }
        }

        for (Entry<Class<?>, Set<LazyProvider<?>>> entry : tempSetsByInterface.entrySet()) {
            final Set<LazyProvider<?>> providers = entry.getValue();
            SetProvider<?> setProvider = SetProvider.create(providers);
            setsByInterface.put(entry.getKey(), new LazyProvider<Set<?>>(setProvider));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        // Returns null when no value component registered the interface; the cast is unchecked.
        Preconditions2.checkNotNullWithMessage(anInterface, "Null interface requested.");
        return (Provider<T>) componentsByInterface.get(anInterface);
    }

    /**
     * Maps each provided interface of every value component to its provider. If two value
     * components provide the same interface, the one visited later in HashMap order wins.
     */
    public final void registerEagerComponents() {
        for (Entry<Component<?>, LazyProvider<?>> entry : components.entrySet()) {
            Component<?> component = entry.getKey();

            if (component.isValue()) {
                LazyProvider<?> provider = entry.getValue();

                for (Class<?> clazz : component.getProvidedInterfaces()) {
                    componentsByInterface.put(clazz, provider);
                }
            }
        }
        validateDependencies();
    }

    /**
     * Passes the component's factory a ComponentInitializer built from the component and the given
     * runtime.
     */
    public static Object instantiate(ComponentRuntime lazySet, Component<?> component) {
        return component.getFactory().create(new ComponentInitializer(component, lazySet));
    }

    /**
     * Calls get on every provider and collects the results into a HashSet, so equal values
     * collapse into one. The returned view cannot be modified.
     */
    public static Set<?> collectSetValues(Set<LazyProvider<?>> providers) {
        Set<Object> result = new HashSet<>();
        for (LazyProvider<?> provider : providers) {
            result.add(provider.get());
        }
        return Collections.unmodifiableSet(result);
    }

    public void initializeAll(boolean isSetupPending) {
        for (Entry<Component<?>, LazyProvider<?>> entry : components.entrySet()) {
            Component<?> component = entry.getKey();
            LazyProvider<?> provider = entry.getValue();

            // A component is forced if it is always eager, or if it is lazy while isSetupPending
            // is true; all others are left untouched.
            if (component.isAlwaysEager() || (component.isLazy() && isSetupPending)) {
                provider.get();
            }
        }
        // Runs only after every selected provider has been forced, so anything queued while they
        // were created is drained too.
        eventBus.drainPendingEvents();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> Provider<Set<T>> getSetProvider(Class<T> anInterface) {
        // Raw casts bridge LazyProvider<Set<?>> to Provider<Set<T>>. The result is never null
        // because the shared empty provider is the fallback.
        LazyProvider<Set<?>> provider = setsByInterface.get(anInterface);
        if (provider != null) {
            return (Provider<Set<T>>) (Provider) provider;
        }
        return (Provider<Set<T>>) (Provider) emptySetProvider;
    }
}
