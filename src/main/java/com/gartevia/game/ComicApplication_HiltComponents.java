/*
 * Builds the app's Dagger component tree for Hilt from one root component and seven subcomponents,
 * each with its own scope annotation. Only the builder modules at the bottom decide the tree's
 * shape: a component becomes the child of whichever component lists the module that names it in
 * `subcomponents`. So SingletonC parents ActivityRetainedC and ServiceC, ActivityRetainedC parents
 * ActivityC and ViewModelC, ActivityC parents FragmentC and ViewC, and FragmentC parents
 * ViewWithFragmentC. Each component also implements the injector and entry-point interfaces
 * through which Hilt's component managers reach its child builders and inject the matching Android
 * classes.
 */
package com.gartevia.game;

import com.gartevia.game.core.inject.AppModule;
import com.gartevia.game.presentation.MainActivity_GeneratedInjector;
import com.gartevia.game.presentation.UpgradeActivity_GeneratedInjector;
import com.gartevia.game.presentation.MainViewModel_HiltModules;
import com.gartevia.game.presentation.RecordPermissionActivity_GeneratedInjector;
import com.gartevia.game.presentation.RewardActivity_GeneratedInjector;
import com.gartevia.game.presentation.home.HomeViewModel_HiltModules;
import com.gartevia.game.presentation.home.purchase.PurchaseViewModel_HiltModules;
import com.gartevia.game.presentation.home.purchase.adsremoval.AdsRemovalViewModel_HiltModules;
import com.gartevia.game.presentation.home.purchase.pro.ProViewModel_HiltModules;
import com.gartevia.game.presentation.home.specialoffer.SpecialOfferDialogViewModel_HiltModules;
import com.gartevia.game.presentation.home.specialoffer.SpecialOfferViewModel_HiltModules;
import com.gartevia.game.presentation.settings.SettingsViewModel_HiltModules;
import com.gartevia.game.presentation.language.LanguageViewModel_HiltModules;
import com.gartevia.game.presentation.result.ResultActivity_GeneratedInjector;
import com.gartevia.game.presentation.result.ResultViewModel_HiltModules;
import com.gartevia.game.presentation.result.RewardFragment_GeneratedInjector;
import com.gartevia.game.presentation.upgrade.UpgradeViewModel_HiltModules;
import com.gartevia.game.service.FloatService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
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
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * 컴포넌트 트리 구조:
 *
 * SingletonComponent (앱 전체 생명주기)
 *   ├─ ActivityRetainedComponent (설정 변경 시에도 유지)
 *   │    ├─ ViewModelComponent (ViewModel 생명주기)
 *   │    └─ ActivityComponent (Activity 생명주기)
 *   │         ├─ FragmentComponent (Fragment 생명주기)
 *   │         │    └─ ViewWithFragmentComponent (Fragment 내부 View)
 *   │         └─ ViewComponent (View 생명주기)
 *   └─ ServiceComponent (Service 생명주기)
 */
public final class ComicApplication_HiltComponents {
  /**
   * The class only groups nested types, so it is never instantiated.
   */
  private ComicApplication_HiltComponents() {
  }

  /**
   * ViewWithFragmentComponent: Fragment 내부의 커스텀 View를 위한 컴포넌트
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * FragmentComponent: Fragment의 생명주기를 관리하는 컴포넌트
   */
  @Subcomponent(
      modules = {
          ComicApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements RewardFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Implementing RewardFragment_GeneratedInjector makes RewardFragment member-injected here,
    // with access to bindings from ActivityC and every component above it. The
    // ViewWithFragmentComponentBuilderEntryPoint is what hands out the builder for this
    // component's child.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * ViewComponent: 커스텀 View의 생명주기를 관리하는 컴포넌트
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewC's parent is ActivityC, so it sees activity-scoped bindings but nothing bound in
     * FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ViewModelComponent: ViewModel의 생명주기를 관리하는 컴포넌트
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AdsRemovalViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LanguageViewModel_HiltModules.BindsModule.class,
          com.gartevia.game.presentation.home.language.LanguageViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ProViewModel_HiltModules.BindsModule.class,
          PurchaseViewModel_HiltModules.BindsModule.class,
          ResultViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SpecialOfferDialogViewModel_HiltModules.BindsModule.class,
          SpecialOfferViewModel_HiltModules.BindsModule.class,
          UpgradeViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // The same twelve ViewModels appear in the BindsModule list here and in the KeyModule list of
    // ActivityRetainedC, so keep both lists in step when adding or removing one. The second
    // LanguageViewModel module comes from another package and is fully qualified to avoid a name
    // clash.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * ActivityComponent: Activity의 생명주기를 관리하는 컴포넌트
   */
  @Subcomponent(
      modules = {
          ComicApplication_HiltComponents.FragmentCBuilderModule.class,
          ComicApplication_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, RecordPermissionActivity_GeneratedInjector, com.gartevia.game.presentation.result.RecordPermissionActivity_GeneratedInjector, ResultActivity_GeneratedInjector, RewardActivity_GeneratedInjector, UpgradeActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityC injects six activity classes. Two of their injectors share the simple name
    // RecordPermissionActivity_GeneratedInjector but come from different packages, so the second
    // one is written fully qualified.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ActivityRetainedComponent: 설정 변경(회전 등) 시에도 유지되는 컴포넌트
   */
  @Subcomponent(
      modules = {
          ComicApplication_HiltComponents.ActivityCBuilderModule.class,
          ComicApplication_HiltComponents.ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          AdsRemovalViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LanguageViewModel_HiltModules.KeyModule.class,
          com.gartevia.game.presentation.home.language.LanguageViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ProViewModel_HiltModules.KeyModule.class,
          PurchaseViewModel_HiltModules.KeyModule.class,
          ResultViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SpecialOfferDialogViewModel_HiltModules.KeyModule.class,
          SpecialOfferViewModel_HiltModules.KeyModule.class,
          UpgradeViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // ViewModelC and ActivityC are both children of this component, so ViewModels and activities
    // can share @ActivityRetainedScoped instances, but a ViewModel cannot see ActivityC bindings.
    // The ViewModel KeyModules are installed here, one level above ViewModelC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ServiceComponent: Service의 생명주기를 관리하는 컴포넌트
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements FloatService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    /**
     * ServiceC is a direct child of SingletonC, so FloatService gets the singleton and AppModule
     * bindings and nothing from the activity branch.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * SingletonComponent: 앱 전체 생명주기를 관리하는 최상위 컴포넌트
   * Application과 동일한 생명주기를 가집니다.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          ComicApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          ComicApplication_HiltComponents.ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ComicApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  // Builder 바인딩 모듈들
  @Module(
      subcomponents = ComicApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ComicApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC lists this module, which makes FragmentC a child of ActivityC. Moving the module to
   * another component would change which bindings fragments can see.
   */
  @Module(
      subcomponents = ComicApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Bound under FragmentComponentBuilder, which is the type ActivityC returns through
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(ComicApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * ActivityC also includes this module, so ViewC is a sibling of FragmentC rather than its child.
   */
  @Module(
      subcomponents = ComicApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Bound under ViewComponentBuilder, which is the type ActivityC hands out through
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ComicApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC includes this module, not ActivityC, so ViewModelC sits beside activities
   * and a ViewModel cannot depend on activity-scoped bindings.
   */
  @Module(
      subcomponents = ComicApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes the ViewModelC builder under Hilt's ViewModelComponentBuilder type, which is how
     * HiltViewModelFactory obtains a ViewModel component.
     */
    @Binds
    ViewModelComponentBuilder bind(ComicApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC includes this module, so every ActivityC is created under a retained
   * component.
   */
  @Module(
      subcomponents = ComicApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Bound under ActivityComponentBuilder, which is the type ActivityRetainedC returns through
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ComicApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * SingletonC lists this module, which makes ActivityRetainedC the root's child and gives it
   * access to AppModule bindings.
   */
  @Module(
      subcomponents = ComicApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Bound under ActivityRetainedComponentBuilder, which SingletonC returns through its
     * ActivityRetainedComponentBuilderEntryPoint.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ComicApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC also includes this module, so services sit beside the activity branch rather than
   * under it.
   */
  @Module(
      subcomponents = ComicApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Bound under ServiceComponentBuilder, which SingletonC exposes through
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ComicApplication_HiltComponents.ServiceC.Builder builder);
  }
}
