/*
 * Declares the Dagger component tree behind the app's Hilt injection. A @Singleton root component,
 * SingletonC, holds the app-wide network, repository, data-store, notification, location and
 * work-manager modules. Nested subcomponents model service, retained-activity, activity,
 * view-model, fragment, view and view-with-fragment lifetimes. Each child is attached through a
 * small builder module that names it in subcomponents and binds its Builder to the matching Hilt
 * builder interface, and that module is listed in the parent's modules. For every child except
 * ViewModelC, the parent also implements a Hilt entry point named for that builder, through which
 * the component manager fetches it at runtime. Injection therefore runs top-down: root, then
 * service or retained, then activity and view model, then fragment and view.
 */
package com.app.chasquido;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.app.chasquido.core.data.network.session.TokenExpirationHandler_HiltModules;
import com.app.chasquido.core.di.CommonNetworkModule;
import com.app.chasquido.core.di.CommonRepositoryModule;
import com.app.chasquido.core.di.LocationTrackingModule;
import com.app.chasquido.core.di.NotificationModule;
import com.app.chasquido.core.di.NotificationRepositoryEntryPoint;
import com.app.chasquido.core.service.location.LocationForegroundService_GeneratedInjector;
import com.app.chasquido.core.service.notification.AppFirebaseMessagingService_GeneratedInjector;
import com.app.chasquido.di.AppModule;
import com.app.chasquido.di.DataStoreModule;
import com.app.chasquido.di.NetworkModule;
import com.app.chasquido.di.TrackingNetworkModule;
import com.app.chasquido.di.WorkManagerModule;
import com.app.chasquido.modules.auth.di.AuthNetworkModule;
import com.app.chasquido.modules.auth.di.AuthRepositoryModule;
import com.app.chasquido.modules.auth.presentation.viewmodel.AuthViewModel_HiltModules;
import com.app.chasquido.modules.distribution.di.DistributionNetworkModule;
import com.app.chasquido.modules.distribution.di.DistributionRepositoryModule;
import com.app.chasquido.modules.distribution.presentation.viewmodel.CustomersOrdersViewModel_HiltModules;
import com.app.chasquido.modules.distribution.presentation.viewmodel.DistributionViewModel_HiltModules;
import com.app.chasquido.modules.home.di.HomeNetworkModule;
import com.app.chasquido.modules.home.di.HomeRepositoryModule;
import com.app.chasquido.modules.home.di.TrackingRepositoryModule;
import com.app.chasquido.modules.home.presentation.viewmodel.HomeViewModel_HiltModules;
import com.app.chasquido.modules.home.presentation.viewmodel.NotificationDetailViewModel_HiltModules;
import com.app.chasquido.modules.home.presentation.viewmodel.NotificationViewModel_HiltModules;
import com.app.chasquido.modules.home.presentation.viewmodel.PackingDetailViewModel_HiltModules;
import com.app.chasquido.modules.home.presentation.viewmodel.TrackingViewModel_HiltModules;
import com.app.chasquido.modules.orderTacking.di.OrderRefacturarEntryPoint;
import com.app.chasquido.modules.orderTacking.di.OrderTackingNetworkModule;
import com.app.chasquido.modules.orderTacking.di.OrderTackingRepositoryModule;
import com.app.chasquido.modules.orderTacking.presentation.viewmodel.OrderTackingViewModel_HiltModules;
import com.app.chasquido.modules.orders.di.OrderNetworkModule;
import com.app.chasquido.modules.orders.di.OrderRepositoryModule;
import com.app.chasquido.modules.orders.presentation.viewmodel.OrderViewModel_HiltModules;
import com.app.chasquido.modules.rebounds.di.ReboundNetworkModule;
import com.app.chasquido.modules.rebounds.di.ReboundRepositoryModule;
import com.app.chasquido.modules.rebounds.presentation.viewmodel.ReboundViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of Dagger components for all the scopes in the generating Hilt app (including any
 * modules installed in them).
 */
public final class ChasquidoApp_HiltComponents {
  /**
   * A component whose lifetime is the application.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          AuthNetworkModule.class,
          AuthRepositoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          CommonNetworkModule.class,
          CommonRepositoryModule.class,
          DataStoreModule.class,
          DistributionNetworkModule.class,
          DistributionRepositoryModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          HomeNetworkModule.class,
          HomeRepositoryModule.class,
          LocationTrackingModule.class,
          NetworkModule.class,
          NotificationModule.class,
          OrderNetworkModule.class,
          OrderRepositoryModule.class,
          OrderTackingNetworkModule.class,
          OrderTackingRepositoryModule.class,
          ReboundNetworkModule.class,
          ReboundRepositoryModule.class,
          TrackingNetworkModule.class,
          com.app.chasquido.modules.home.di.TrackingNetworkModule.class,
          TrackingRepositoryModule.class,
          WorkManagerModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ChasquidoApp_GeneratedInjector,
      NotificationRepositoryEntryPoint,
      OrderRefacturarEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A component whose lifetime is the life of the service.
   */
  @Subcomponent
  public abstract static class ServiceC implements LocationForegroundService_GeneratedInjector,
      AppFirebaseMessagingService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Extending Hilt's ServiceComponentBuilder lets ServiceComponentManager build this
     * subcomponent through the generic type, which SingletonC exposes via
     * ServiceComponentBuilderEntryPoint. The injectors ServiceC implements place injection of
     * LocationForegroundService and AppFirebaseMessagingService at service lifetime, so those
     * services can see root bindings plus anything scoped here.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained object.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CustomersOrdersViewModel_HiltModules.KeyModule.class,
          DistributionViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          NotificationDetailViewModel_HiltModules.KeyModule.class,
          NotificationViewModel_HiltModules.KeyModule.class,
          OrderTackingViewModel_HiltModules.KeyModule.class,
          OrderViewModel_HiltModules.KeyModule.class,
          PackingDetailViewModel_HiltModules.KeyModule.class,
          ReboundViewModel_HiltModules.KeyModule.class,
          TokenExpirationHandler_HiltModules.KeyModule.class,
          TrackingViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Built from the root through the ActivityRetainedComponentBuilder entry point on SingletonC
    // and scoped with @ActivityRetainedScoped. The module list pairs with ViewModelC's: both name
    // the same twelve view models, TokenExpirationHandler included, with each KeyModule here and
    // the matching BindsModule in ViewModelC. Keep the two lists matched when adding or removing a
    // view model.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Reached through ActivityComponentBuilderEntryPoint, which ActivityRetainedC implements, so
    // an activity component always sits under a retained component. It injects MainActivity and
    // supplies the default view-model factory and view-model creator entry points that activities
    // use.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view model scoped object.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.BindsModule.class,
          CustomersOrdersViewModel_HiltModules.BindsModule.class,
          DistributionViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          NotificationDetailViewModel_HiltModules.BindsModule.class,
          NotificationViewModel_HiltModules.BindsModule.class,
          OrderTackingViewModel_HiltModules.BindsModule.class,
          OrderViewModel_HiltModules.BindsModule.class,
          PackingDetailViewModel_HiltModules.BindsModule.class,
          ReboundViewModel_HiltModules.BindsModule.class,
          TokenExpirationHandler_HiltModules.BindsModule.class,
          TrackingViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelCBuilderModule is listed in ActivityRetainedC, so view-model components hang off
    // the retained component and not off ActivityC. HiltViewModelFactory reaches their bindings
    // through ViewModelFactoriesEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Built through FragmentComponentBuilderEntryPoint on ActivityC. FragmentC supplies the
     * fragment's default view-model factories and exposes the view-with-fragment builder entry
     * point for views created inside a fragment.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * A child of ActivityC through ViewCBuilderModule. It lists no modules or injectors, so it
     * exposes only the bindings inherited from ActivityC and above.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view with a fragment.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * A child of FragmentC rather than ActivityC, so views built with a fragment can reach
     * fragment-level bindings that a plain ViewC cannot. Like ViewC, it lists no modules of its
     * own.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Naming ServiceC in subcomponents makes it a child of whichever component includes this module,
   * which here is SingletonC.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Listed in SingletonC, so ActivityRetainedC becomes a direct child of the root alongside
   * ServiceC.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Maps the generic ActivityRetainedComponentBuilder requested through SingletonC's entry point
     * onto ActivityRetainedC.Builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC, which places activity components under the retained component
   * instead of directly under the root.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Aliases ActivityComponentBuilder to ActivityC.Builder for use by ActivityComponentManager.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also listed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Aliases ViewModelComponentBuilder to ViewModelC.Builder, so view-model components are built
     * from the retained parent.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Listed in ActivityC, so fragment components nest inside an activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Aliases FragmentComponentBuilder to FragmentC.Builder for use by FragmentComponentManager.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Listed in ActivityC next to FragmentCBuilderModule, so plain views and fragments share the
   * same parent.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Aliases ViewComponentBuilder to ViewC.Builder for use by ViewComponentManager.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * The only module FragmentC lists, which attaches ViewWithFragmentC beneath it.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * The private constructor stops instantiation, since this class only groups the nested component
   * types.
   */
  private ChasquidoApp_HiltComponents() {
  }
}
