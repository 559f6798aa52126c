/*
 * Coroutine block that fetches a theme by key and feeds the detail view model. dialogState is true
 * while the request runs; a null theme sets notFoundData; a found theme fills in the package name
 * if it is still empty and goes to applyTheme; a failure shows a network error toast. The block
 * returns as soon as the request is enqueued.
 */
package app.theme.download;

import com.bralerix.model.app.Item;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.ikeyboard.theme.golddiamond.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

import util.ToastUtils;

/** Loads the theme of a key from the content server into the detail view model; an unknown key is "not found". */
public final class LoadThemeBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ThemeDetailViewModel viewModel;
    private final String key;

    /**
     * The item and completion arguments are not kept.
     */
    public LoadThemeBlock(ThemeDetailViewModel viewModel, String key, Item item, Continuation<? super Unit> completion) {
        this.viewModel = viewModel;
        this.key = key;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.dialogState.setValue(true);
        RequestManager.getInstance().getApi().getThemeByKey(key).enqueue(new RequestManager.Callback<Theme>() {
            @Override
            public void onSuccess(Response response, Object body) {
                // The dialog is closed first on every outcome, including not found and failure.
                viewModel.dialogState.setValue(false);
                Theme theme = ((ResultData<Theme>) body).data;
                if (theme == null) {
                    viewModel.notFoundData.setValue(true);
                    return;
                }
                // A package name already set is kept; only an empty one is taken from the server
                // theme, so refreshStatus checks a real package.
                if (viewModel.packageName.isEmpty()) {
                    viewModel.packageName = theme.pkg_name;
                }
                // applyTheme also stores the download URL and refreshes the action status.
                viewModel.applyTheme(theme);
            }

            @Override
            public void onError() {
                viewModel.dialogState.setValue(false);
                ToastUtils.showToast(R.string.connection_error_network);
            }
        });
        return Unit.INSTANCE;
    }
}
