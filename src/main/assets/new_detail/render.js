/* The article and comment pages: the app calls indexRender.* with the data; the page calls the app through jsObj. */
(function () {
  function app() { return window.jsObj || {}; }
  function esc(s) { return String(s == null ? '' : s).replace(/[&<>"]/g, function (c) { return {'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'}[c]; }); }
  function el(id) { return document.getElementById(id); }
  function call(name) { var a = app(); if (a[name]) { return a[name].apply(a, Array.prototype.slice.call(arguments, 1)); } }
  var article = {}, extra = {}, comments = [];

  function commentHtml(c, main) {
    var u = c.user || {};
    var info = esc(c.comment_id) + '|' + esc(u.user_id) + '|' + esc(u.name || u.user_name) + '|' + esc(c.floor || '');
    var h = '<div class="comment" data-info="' + info + '" data-main="' + (main ? esc(main) : '') + '">' +
      '<div class="user">' + esc(u.name || u.user_name) + ' <span class="time">' + esc(c.time) + '</span></div>' +
      '<div class="content">' + esc(c.content) + '</div>' +
      '<div class="acts"><span class="reply">回复</span> <span class="like" data-id="' + esc(c.comment_id) + '">赞 <b>' + esc(c.like_num || 0) + '</b></span> <span class="copy">复制</span></div>';
    var replies = c.reply_comment || [];
    for (var i = 0; i < replies.length; i++) { h += commentHtml(replies[i], info); }
    return h + '</div>';
  }
  function blocks(data, key) {
    if (!data) { return []; }
    if (data instanceof Array) { return data; }
    return data[key] || data.comments || [];
  }
  function showComments(list, mode) {
    var box = el('comments');
    if (!box) { return; }
    if (mode === 'set') { comments = list.slice(); } else if (mode === 'append') { comments = comments.concat(list); } else { comments = list.concat(comments); }
    var h = '';
    for (var i = 0; i < comments.length; i++) { h += commentHtml(comments[i]); }
    box.innerHTML = h || '<div class="empty">暂无评论</div>';
    var more = el('more');
    if (more) { more.style.display = comments.length ? 'block' : 'none'; }
  }
  function num(n) { return n == null || n === '' ? 0 : n; }

  document.addEventListener('click', function (e) {
    var t = e.target;
    while (t && t !== document && !(t.className && /(reply|like|praise|share|img|more|write|keyword|adv|copy)/.test(t.className))) { t = t.parentNode; }
    if (!t || t === document) { return; }
    var c = t.className;
    if (/copy/.test(c)) {
      call('shareComment', '', t.parentNode.parentNode.getElementsByClassName('content')[0].textContent);
    } else if (/adv/.test(c)) {
      call('sendClkData', t.getAttribute('data-pos'));
    } else if (/like/.test(c)) {
      var b = t.getElementsByTagName('b')[0];
      b.innerHTML = parseInt(b.innerHTML || '0', 10) + 1;
      call('praise', t.getAttribute('data-id'), '1');
    } else if (/reply/.test(c)) {
      var item = t.parentNode.parentNode;
      var main = item.getAttribute('data-main');
      if (main) { call('comment', item.getAttribute('data-info'), main); } else { call('comment', item.getAttribute('data-info'), ''); }
    } else if (/praise/.test(c)) {
      el('praise_num').innerHTML = parseInt(el('praise_num').innerHTML || '0', 10) + 1;
      call('praiseArticle', String(article.id), 1);
    } else if (/share/.test(c)) {
      call('share', t.getAttribute('data-plat') || '');
    } else if (/img/.test(c)) {
      call('checkBigPic', t.getAttribute('data-index'));
    } else if (/more/.test(c)) {
      if (el('article')) { call('openCommentPage'); } else { call('loadMore', comments.length ? String(comments[comments.length - 1].comment_id) : ''); }
    } else if (/keyword/.test(c)) {
      call('searchKeyword', t.innerHTML);
    }
  });

  window.indexRender = {
    init: function (data, add) {
      article = data || {};
      extra = add || {};
      var a = el('article');
      if (a) {
        var imgs = article.imgall || [], pics = '';
        for (var i = 0; i < imgs.length; i++) { pics += '<img class="img" data-index="' + i + '" src="' + esc(imgs[i].img_url) + '"/>'; }
        var ads = article.web_view || [], adv = '';
        for (var j = 0; j < ads.length; j++) { adv += '<div class="adv" data-pos="' + j + '"><img src="' + esc(ads[j].h5txt) + '"/><span class="info">推广</span></div>'; }
        var tags = (article.tags || '').split(/[,\s]+/), kw = '';
        for (var k = 0; k < tags.length; k++) { if (tags[k]) { kw += '<span class="keyword">' + esc(tags[k]) + '</span> '; } }
        a.innerHTML = '<h1 id="title">' + esc(article.title) + '</h1>' +
          '<div class="info">' + esc(article.copyfrom) + ' ' + esc(article.news_datetime) + '</div>' +
          '<div id="content">' + (article.content || '') + '</div>' + pics +
          '<div class="tags">' + kw + '</div>' + adv +
          '<div class="bar"><span class="praise">赞 <b id="praise_num">' + num(article.likes_count) + '</b></span> ' +
          '<span class="share" data-plat="">分享</span></div>';
      }
      indexRender.updateNum(extra);
      for (var n = 0; a && article.web_view && n < article.web_view.length; n++) { call('sendImpData', String(n)); }
      call('hideLoading');
      call('onRenderFinish');
    },
    updateNum: function (add) {
      add = add || {};
      var n = el('comment_num');
      if (n && add.comment_count != null) { n.innerHTML = add.comment_count; }
      var p = el('praise_num');
      if (p && add.likes_count != null) { p.innerHTML = add.likes_count; }
    },
    renderComment: function (data) { showComments(blocks(data, 'comments').slice(0, 3), 'set'); },
    renderNewComment: function (data) { showComments(blocks(data, 'comments'), 'set'); call('hideLoading'); },
    renderHotComment: function (data) { showComments(blocks(data, 'comments_hot'), 'set'); },
    renderNewCommentAppend: function (data) { showComments(blocks(data, 'comments'), 'append'); },
    renderNewCommentPrepend: function (data) { showComments(blocks(data, 'comments'), 'prepend'); },
    renderNewCommentPrependReply: function (data) { showComments(blocks(data, 'comments'), 'prepend'); },
    renderDetail: function (imgTag) { var c = el('content'); if (c && imgTag != null) { c.innerHTML = imgTag; } },
    renderGov: function (add) { extra = add || extra; },
    appActions: {
      setFontSize: function (size) { document.body.style.fontSize = (14 + 2 * parseInt(size || 0, 10)) + 'px'; },
      orgStatus: function () {},
      getNewConmentId: function () {},
      commentTip: function (show) { var m = el('more'); if (m) { m.innerHTML = show ? '查看更多评论' : '没有更多评论'; } }
    }
  };
  window.wakeupVideo = function () {};
  window.exitFullSrceen = function () {};
  window.zhwRender = { pullDownAction: function () {} };
})();
