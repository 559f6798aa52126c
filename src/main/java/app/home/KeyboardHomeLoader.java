/*
 * Coroutine block that starts an asynchronous request for the home tabs and reports through the
 * view model's status: LOADING at once, then SUCCESS with the list posted to items, or ERROR. It
 * returns as soon as the request is enqueued, so the coroutine ends before the response arrives.
 */
package app.home;

import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

import state.LoadState;

/** Loads the home tabs from the content server into the view model, with their load state. */
public final class KeyboardHomeLoader implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final KeyboardHomeViewModel viewModel;

    /**
     * The completion continuation is not kept; the block needs only the view model.
     */
    public KeyboardHomeLoader(KeyboardHomeViewModel viewModel, Continuation<? super Unit> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.status.setValue(LoadState.LOADING);
        RequestManager.getInstance().getApi().getHomeTabs().enqueue(new RequestManager.Callback<List<HomeTabs.Tab>>() {
            @Override
            public void onSuccess(Response response, Object body) {
                // items is set before status becomes SUCCESS, so an observer reacting to SUCCESS
                // finds the list already in place.
                viewModel.items.setValue(((ResultData<List<HomeTabs.Tab>>) body).data);
                viewModel.status.setValue(LoadState.SUCCESS);
            }

            @Override
            public void onError() {
                viewModel.status.setValue(LoadState.ERROR);
            }
        });
        return Unit.INSTANCE;
    }
}
