/*
 * Loads a page of viewers for one publication and hands the result to a caller-supplied
 * ViewersCallback. loadViewers builds an anonymous response handler, then bindAndExecute links the
 * caller's callback to the request that the calls manager creates. When data or an unresolvable
 * error comes back, the handler fetches that callback with unbindCallback and forwards the data or
 * the error, skipping delivery when no callback is found.
 */
package ru.lorrevio.client.v2.controlles.stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamViewers;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
@SuppressWarnings({"UnusedDeclaration"})
public class ViewersController extends BaseController {

   static final String TAG = "ViewersController";

   private final MambaNetworkCallsManager callsManager;

   @Inject
   ViewersController(
           MambaNetworkCallsManager callsManager) {
      this.callsManager = callsManager;
   }

   // The caller supplies this callback; onError, used below for unresolvable failures, comes from
   // the inherited controller callback contract.
   public interface ViewersCallback extends Callbacks.ControllerCallback {

      void onViewersLoaded(IStreamViewers streamViewers);
   }


   public void loadViewers(
           ViewMediator mediator,
           int publicationId,
           int limit,
           int offset,
           ViewersCallback callback
   ) {
      ApiResponseCallback responseCallback = new ControllerApiResponse(mediator) {

         @Override
         @SuppressWarnings("unchecked")
         public void onApiResponse(Object resultData) {
            deliverViewers((IStreamViewers) resultData);
         }

         public void deliverViewers(IStreamViewers streamViewers) {
            LogHelper.d(TAG, "Stream viewers list received");
            ViewersCallback delivery = unbindCallback(this, ViewersCallback.class);
            if (delivery != null) {
               delivery.onViewersLoaded(streamViewers);
            }

         }

         @Override
         public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
            // Resolvable errors are left to the error-resolution path without telling the caller;
            // only errors that cannot be resolved reach onError.
            if (!errorInfo.isResolvable()) {
               ViewersController.ViewersCallback delivery = unbindCallback(this, ViewersController.ViewersCallback.class);
               LogHelper.e(TAG, "Stream viewers list receiving error: " + errorInfo.toString());
               if (delivery != null) {
                  delivery.onError(errorInfo);
               }
            }
         }
      };
      // The calls manager takes offset before limit, so the two are passed in that order rather
      // than in the order of this method's parameters.
      bindAndExecute(mediator, callback, callsManager.getStreamViewers(publicationId, offset, limit, responseCallback));
   }
}
