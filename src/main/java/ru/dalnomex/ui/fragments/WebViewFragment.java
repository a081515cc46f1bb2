/*
 * Shows a WebView that loads a configured URL, replaces it with a no-internet placeholder when the
 * network drops, and reloads it when the network returns. injectDependencies supplies the
 * connection manager and the URL, and onViewCreated needs both to set up the WebView and subscribe
 * to network state. Each network emission, collected while the view is at least STARTED, goes to
 * updateNetworkState, which swaps the two views.
 */
package ru.dalnomex.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.FlowExtKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import base.BaseFragment;

import by.kirich1409.viewbindingdelegate.a_2;

import di.AppComponentHolder;
import di.AppComponentImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.l;
import kotlinx.coroutines.flow.q_2;

import logging.Logger;

import network.NetworkConnectionManager;

import ru.dalnomex.R;
import ru.dalnomex.databinding.FragmentWebviewBinding;

import s4.j_2;

import webview.KeyListener;
import webview.WebClient;

/**
 * Фрагмент с веб view
 */
public final class WebViewFragment extends BaseFragment {

  public static final KProperty<?>[] DELEGATED_PROPERTIES = {
    new j_2(WebViewFragment.class, "getBinding()Lru/dalnomex/databinding/FragmentWebviewBinding;")
  };

  /**
   * Both fields stay null until injectDependencies runs, and onViewCreated reads them.
   */
  public NetworkConnectionManager networkConnectionManager;
  public String webUrl;
  @NonNull public final a_2 binding;

  public WebViewFragment() {
    super(R.layout.fragment_webview);
    final Function1<View, FragmentWebviewBinding> viewBinder = FragmentWebviewBinding::bind;
    // Для DialogFragment используется отдельный вариант делегата
    this.binding = (Object) this instanceof DialogFragment
      ? new a_2(1, viewBinder)
      : new a_2(2, viewBinder);
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void onViewCreated(@NonNull final View view) {
    // The binding is only available once the fragment's view exists.
    final WebView webView = getBinding().webView;

    // разрешаем выполнение javaScript
    webView.getSettings().setJavaScriptEnabled(true);
    // Включение DomStorage
    webView.getSettings().setDomStorageEnabled(true);
    // Добавляем версию приложения к User Agent
    try {
      // Flag 0 asks for no extra package data, since only versionName is used in the
      // user_agent_name string.
      final var packageInfo = requireContext().getPackageManager().getPackageInfo(
        requireContext().getPackageName(), 0);
      webView.getSettings().setUserAgentString(
        requireContext().getResources().getString(
          R.string.user_agent_name, packageInfo.versionName));
    } catch (final NameNotFoundException e) {
      // Пробрасываем исключение дальше без обёртки
      throw rethrowUnchecked(e);
    }
    webView.setWebViewClient(new WebClient(this));
    webView.setWebChromeClient(new WebChromeClient());
    webView.setOnKeyListener(new KeyListener(webView));
    // If the network flow later emits true, updateNetworkState reloads this page.
    webView.loadUrl(webUrl);

    // Retry only reloads the page, so the placeholder stays visible until a connected emission
    // reaches updateNetworkState.
    getBinding().noInternetView.setOnRetryClickListener(v -> getBinding().webView.reload());

    // Следим за состоянием сети, пока view фрагмента в состоянии STARTED
    final Flow<Boolean> networkStateFlow =
      new i_2(2, new q_2(new l(), networkConnectionManager.networkState, null));
    // Collection is tied to the view lifecycle, so it stops when the view, and with it the
    // binding, is destroyed.
    final var lifecycleOwner = getViewLifecycleOwner();
    FlowKt.launchIn(
      FlowKt.onEach(
        FlowExtKt.flowWithLifecycle(
          networkStateFlow, lifecycleOwner.getLifecycle(), Lifecycle.State.STARTED),
        (isConnected, continuation) -> {
          // Runs on lifecycleScope's main dispatcher, which matches getBinding's @MainThread
          // requirement.
          updateNetworkState(isConnected);
          return Unit.INSTANCE;
        }
      ),
      LifecycleOwnerKt.getLifecycleScope(lifecycleOwner)
    );
  }

  // Получаем зависимости из компонента приложения
  @Override
  public void injectDependencies() {
    final var component = (AppComponentImpl) AppComponentHolder.instance.getValue();
    final var manager = (NetworkConnectionManager)
      component.dependencies.coreComponent.networkConnectionManagerProvider.get();
    // Fails at injection rather than later when onViewCreated reads networkState.
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    networkConnectionManager = manager;
    webUrl = "https://www.articles.example/";
  }

  // Получаем параметр - текущее состояние сети
  // Если интернет появился - обновляем вебвью
  public void updateNetworkState(boolean isConnected) {
    var binding = getBinding();
    Logger.INSTANCE.log("Network active: " + isConnected);
    // A connected state reloads the page and then shows the WebView. A disconnected state hides
    // the WebView behind noInternetView without reloading. For example, the emissions false then
    // true first show the placeholder, then reload and reveal the page.
    if (isConnected) {
      binding.webView.reload();
    }
    // В зависимости от того, есть интернет или нет, показываем веб view
    // или заглушку
    binding = getBinding();
    if (isConnected) {
      binding.webView.setVisibility(View.VISIBLE);
      binding.noInternetView.setVisibility(View.GONE);
    } else {
      binding.webView.setVisibility(View.GONE);
      binding.noInternetView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    getBinding().webView.onPause();
    // pauseTimers pauses timers for every WebView in the process, so onResume must call
    // resumeTimers.
    getBinding().webView.pauseTimers();
  }

  @Override
  public void onResume() {
    super.onResume();
    getBinding().webView.onResume();
    getBinding().webView.resumeTimers();
  }

  // Открываем ссылку во внешнем приложении
  public static void openLink(@NonNull final WebViewFragment fragment, @NonNull final Uri link) {
    final var intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(link);
    // If no installed app handles the URI, startActivity throws ActivityNotFoundException, which
    // is not caught here.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    fragment.startActivity(intent);
  }

  // Инстанцируем и имеем доступ к разметке
  @NonNull
  @MainThread
  public FragmentWebviewBinding getBinding() {
    return (FragmentWebviewBinding) binding.a(this, DELEGATED_PROPERTIES[0]);
  }

  /**
   * The generic cast lets a checked exception escape without a throws clause, because T is
   * inferred as RuntimeException. The return type lets callers write throw, so the catch block
   * ends there.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
    throw (T) thrown;
  }

}
