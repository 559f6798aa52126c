/*
 * Runs as a coroutine body that connects the try-out screen's list and starts loading it. It makes
 * the activity's adapter observe the view model's dataSource, then enqueues a theme-list request.
 * On success, the returned themes are appended to a copy of the current rows and set back. On
 * error, listState becomes true. The body returns Unit at once without waiting for the request.
 */
package preview;

import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Response;

/**
 * Fills the try-out list: the screen's adapter follows the view model's dataSource, and the server's themes are
 * added after the rows already there; a failed load sets listState.
 */
public final class TryoutDataLoader implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final TryoutKeyboardActivity activity;

    public TryoutDataLoader(TryoutKeyboardActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        TryoutViewModel viewModel = activity.getViewModel();
        viewModel.dataSource.observe(activity, activity.themeAdapter);
        RequestManager.getInstance().getApi().getThemeList("").enqueue(new RequestManager.Callback<ThemeList>() {
            @Override
            public void onSuccess(Response response, Object body) {
                // Copying leaves the list the adapter holds unchanged. dataSource must already
                // hold a list here, because copying null throws.
                List<Object> rows = new ArrayList<>(viewModel.dataSource.getValue());
                rows.addAll(((ResultData<ThemeList>) body).data.themeList);
                viewModel.dataSource.setValue(rows);
            }

            @Override
            public void onError() {
                viewModel.listState.setValue(true);
            }
        });
        return Unit.INSTANCE;
    }
}
