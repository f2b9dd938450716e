/*
 * Shows one of three layouts under a root view (data, progress or error) and hides the other two,
 * looking each one up by id on every call; a layout whose id isn't found is skipped. The
 * constructors first hide all three, and the constructor that takes a mode then switches to it.
 * The error and progress pages may start as ViewStubs, which are inflated before the real layout
 * is looked up. The retry button on the error page switches back to loading and then calls the
 * RetryButtonListener.
 */
package ru.lorrevio.client.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yonja.love.R;

import ru.lorrevio.client.ui.SwitchMode;

public class LayoutSwitcher {

    private SwitchMode mode;

    private RetryButtonListener retryListener;

    private int progressLayoutId;

    private int dataLayoutId;

    private int errorLayoutId;

    private View rootView;

    /**
     * Field initializers run before this body, so retryClickListener already exists when
     * resetState reaches the error layout.
     */
    public LayoutSwitcher(View rootView, int dataLayoutId, int progressLayoutId, int errorLayoutId, RetryButtonListener retryListener) {
        this.rootView = rootView;
        this.dataLayoutId = dataLayoutId;
        this.progressLayoutId = progressLayoutId;
        this.errorLayoutId = errorLayoutId;
        this.retryListener = retryListener;
        resetState();
    }

    /**
     * Конструктор, позволяющий указать начальный режим интерфейса
     * @param mode начальный режим
     */
    public LayoutSwitcher(View rootView, int dataLayoutId, int progressLayoutId, int errorLayoutId, RetryButtonListener retryListener, SwitchMode mode) {
        this.rootView = rootView;
        this.dataLayoutId = dataLayoutId;
        this.progressLayoutId = progressLayoutId;
        this.errorLayoutId = errorLayoutId;
        this.retryListener = retryListener;
        resetState();
        // mode is still null at this point, so any non-null initial mode passes the equality check
        // and is applied; a null argument throws from equals.
        applyMode(mode);
    }

    public LayoutSwitcher(View rootView, int dataLayoutId, RetryButtonListener retryListener) {
        // Uses the shared page_progress and page_error ids for the two non-data layouts.
        this(rootView, dataLayoutId, R.id.page_progress, R.id.page_error, retryListener);
    }

    public void switchToDataMode(){
        mode = SwitchMode.DATA;
        showErrorLayout(false, null);
        showProgressLayout(false);
        showDataLayout(true);
    }

    public void switchToErrorMode(String errorMessage){
        mode = SwitchMode.ERROR;
        showDataLayout(false);
        showProgressLayout(false);
        showErrorLayout(true, errorMessage);
    }

    public void switchToLoadingMode(){
        mode = SwitchMode.LOADING;
        showDataLayout(false);
        showErrorLayout(false, null);
        showProgressLayout(true);
    }

    private void applyMode(SwitchMode mode){
        if (mode.equals(this.mode)){
            return;
        }

        switch (mode){
            case DATA:
                switchToDataMode();
                break;
            case ERROR:
                // No message is passed, so the error label keeps whatever text it had before.
                switchToErrorMode(null);
                break;
            case LOADING:
                switchToLoadingMode();
                break;
        }
    }

    private void resetState(){
        showProgressLayout(false);
        showErrorLayout(false, null);
        showDataLayout(false);
    }

    private void showDataLayout(boolean show) {
        final ViewGroup dataLayout = (ViewGroup) rootView.findViewById(dataLayoutId);
        if (dataLayout != null){
            dataLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showErrorLayout(boolean show, String message){
        //сначала проинфлейтим заглушку страницы ошибки
        View snackStub = rootView.findViewById(ru.lorrevio.client.R.id.page_error_stub);
        // Setting a ViewStub visible inflates it and replaces it in the hierarchy; hiding never
        // touches the stub, so an error page that was never shown stays uninflated.
        if (show && snackStub != null){
            snackStub.setVisibility(View.VISIBLE);
        }
        //теперь просто отображаем/скрываем лейаут ошибки
        final View errorLayout = rootView.findViewById(errorLayoutId);
        if (errorLayout == null){
            return;
        }
        final Button retryButton = (Button) errorLayout.findViewById(R.id.error_retry_button);
        // The listener is attached again on every show or hide call; the error layout must contain
        // this button.
        retryButton.setOnClickListener(retryClickListener);
        if (message != null){
            final TextView errorMessageLabel = (TextView) errorLayout.findViewById(ru.lorrevio.client.R.id.error_msg);
            errorMessageLabel.setText(message);
        }
        errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showProgressLayout(boolean show){
        //сначала проинфлейтим заглушку страницы загрузки
        View snackStub = rootView.findViewById(ru.lorrevio.client.R.id.page_progress_stub);
        if (show && snackStub != null){
            snackStub.setVisibility(View.VISIBLE);
        }
        //теперь просто отображаем/скрываем лейаут загрузки
        final View progressLayout = rootView.findViewById(progressLayoutId);
        if (progressLayout != null){
            progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loading mode is set before onRetry, so any mode the listener switches to during onRetry is
     * the last one applied.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //снова показываем спиннер
            switchToLoadingMode();
            //дергаем ретрай
            retryListener.onRetry();
        }
    };

    public interface RetryButtonListener {
        void onRetry();
    }
}
