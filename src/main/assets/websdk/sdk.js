// The web SDK of component pages: messages to native code go through a queue that the app
// fetches (bdscheme://), messages from native code arrive through BMapComBridge.notify.
(function () {
    var queue = [], listeners = {}, frame;
    function send(url) {
        if (!frame) {
            frame = document.createElement('iframe');
            frame.style.display = 'none';
            document.body.appendChild(frame);
        }
        frame.src = url;
    }
    window.BMapComBridge = {
        getMessage: function (channel) {
            var url = 'bdscheme://_MESSAGE_QUEUE_' + encodeURIComponent(queue.join('_MESSAGE_SEPERATOR_'));
            queue = [];
            if (channel === 'consoleLog') { console.log(url); } else { send(url); }
        },
        notify: function (message) {
            (listeners[message.invokeEvent] || []).forEach(function (fn) { fn(message.param); });
        }
    };
    window.BMapCom = {
        settings: {},
        data: null,
        config: function (key, value) { this.settings[key] = value; },
        on: function (event, fn) { (listeners[event] = listeners[event] || []).push(fn); },
        Kernel: {
            notify: function (event, param) {
                queue.push(JSON.stringify({invokeEvent: event, param: param || {}}));
                send('bdscheme://_MESSAGE_SEMAPHORE_');
            },
            fetch: function (body, comId, nifTime, startTime) {
                BMapCom.data = {body: body, comId: comId, nifTime: nifTime, startTime: startTime};
                BMapComBridge.notify({invokeEvent: 'data', param: BMapCom.data});
            }
        }
    };
})();
