/*
 * Holds the game's on-screen text as constant string arrays, with one entry per language. In the
 * three-entry arrays the order is English, Russian, French, so a caller picks a language by its
 * position in the array. In the two-dimensional arrays the first index picks the item and the
 * second picks the language. A few arrays hold only one entry, and no methods exist, so the
 * constants are the only thing the interface offers.
 */
package com.evneno.checkersbattler.locale;

/**
 * Fields of an interface are implicitly public, static and final, so each array can be read as
 * LocaleText.NAME without an instance, and an implementing class can use the names unqualified.
 */
public interface LocaleText {
    /**
     * A language must sit at the same position in every array. Adding a language means appending a
     * fourth entry everywhere, or reading index 3 from an array that lacks it throws
     * ArrayIndexOutOfBoundsException.
     */
    static final String[] TEXT_REWARD ={"Awards: ","Награда: ","Prix: "};
    static final String[] TEXT_COMPLETE ={"Completed!","Завершено!","Complété!"};
    
    /**
     * Rows are achievements and columns are languages, with eleven rows indexed 0 to 10. Rows 4, 5
     * and 6 contain the literal token %n, which stays in the text unless a caller replaces it, so
     * row 6 with 20 substituted reads "20 checkers knocked out". The comma after the last row adds
     * no twelfth row.
     */
    static final String[][] TEXT_ACHIEVEMENT = {
        {"Rate application","Оставить отзыв","Laisser un commentaire sur le jeu"},
        {"Log in to FaceBook","Авторизоваться в FaceBook","Connecter à Facebook"},
        {"Change avatar","Сменить аватар","Changer d'avatar"},
        {"Change checker","Сменить шашку","Changer le pion"},
        {"%n checkers knocked out per move","Выбить %n шашки за 1 ход","Frapper %n pions pour 1 tour"},
        {"Games won in the Multiplayer: %n","Выиграть игр по сети: %n","Gagner le jeu sur le réseau: %n"},
        {"%n checkers knocked out","Сбить %n шашек","Abattre %n pions"},
        {"Play with Friend","Сыграть с другом","Défier un ami"},
        {"4-0 won vs Bot","Выиграть 4-0 в игре с ботом","Gagner 4-0 dans le jeu avec le bot"},
        {"4-0 won in the Multiplayer","Выиграть 4-0 в игре по сети","Gagner 4-0 dans le jeu sur le réseau"},
        {"Buy coins","Купить монеток","Acheter des pièces"},
    };
    
    static final String[] TITLE_ACHIEVEMENTS = {"Achievements","Достижения","Succès"};
    
    static final String[] BTN_CLAIM = {"Claim","Получить","Gagner"};
    
    static final String[] TITLE_AVATAR = {"Avatars","Аватары","Avatars"};
    /**
     * Row 0 holds the buy label and row 1 the select label, and each row is then indexed by
     * language, so BTN_BUY_USE[1][2] is "Choisir".
     */
    static final String[][] BTN_BUY_USE ={{"Buy","Купить","Acheter"},{"Select","Выбрать","Choisir"}};
    
    /**
     * The trailing comma inside the braces is legal Java and adds no element, so the length stays
     * 3 like the other language arrays.
     */
    static final String[] TEXT_BET_YOU_HAVE = {"You have:","У Вас есть:","Vous avez:",};
    static final String[] TITLE_BET = {"Bet","Ставка","Enjeu"};
    
    static final String[] ANS_YES = {"Yes","Да","Oui"};
    static final String[] ANS_NO = {"No","Нет","Non"};
    
    static final String[] TEXT_NO_INTERNET = {
        "Server is not available.\n Check your Internet connection.",
        "Невозможно соединиться с сервером.\nПроверьте ваше интернет-соединение.",
        "Impossible de se connecter au serveur.\nVérifiez votre connexion Internet."
    };
    
    static final String[] TEXT_NO_INTERNET_IN_GAME = {
        "The connection with the server was lost. It's your defeat!",
        "Связь с сервером пропала.\nВам засчитывается поражение!",
        "La connexion au serveur a été perdue.\nVous perdez!"
    };
    
    static final String[] MSG_EXIT = {
        "Are you sure you want to quit?",
        "Вы действительно хотите выйти из игры?",
        "Voulez-vous vraiment quitter le jeu?"};
    
    static final String[] MSG_ENDGAME = {
        "Are you sure you want to finish the game?",
        "Вы действительно хотите завершить игру?",
        "Voulez-vous vraiment quitter le jeu?"};
    
    static final String[] MSG_SURRENDER = {
        "Are you sure you want to give up?",
        "Вы действительно хотите сдаться?",
        "Voulez-vous vraiment de abandonner?"};
    
    static final String[] MSG_RESTART = {
        "Are you sure you want to restart the game? ",
        "Вы действительно хотите перезапустить игру?",
        "Voulez-vous vraiment redémarrer le jeu?"};
    
    static final String[] BTN_SMILE = {"Smile","Смайл","Sourire"};
    
    static final String[] TITLE_GET_FREE={"Get Free Coins","Бесплатные монеты","Pièces gratuites"};
    static final String[] TITLE_GET_COINS ={"Buy coins", "Купить монеты", "Acheter des pièces"};
    static final String[] BTN_FREE_GET_MORE={"Get free coins","Бесплатные монеты","Pièces gratuites"};
    
    /**
     * Row 0 is the one-sentence goal and row 1 the numbered steps. Each row-1 entry is built from
     * literals joined with +, which Java folds into one constant string per language at compile
     * time.
     */
    static final String[][] TEXT_HELP_CONTROL = { 
        {
        "The goal of the game is to knock all of your opponent’s checkers from the board.",
        "Цель игры состоит в выбивании всех шашек противника с игровой доски.",
        "Le but du jeu est de cognement tous les pions de l'adversaire de la carte."
        },{
        "1. Select a checker - just tap it.\n"+
        "2. Touch anywhere on the screen and swipe to the side - so you can aim and adjust the force of the hit.\n"+
        "3. Release your finger - it will hit.\n"+
        "Good Luck!",

        "1. Выберите шашку – просто коснитесь ее.\n"+
        "2. В любом месте экрана коснитесь и проведите в сторону – так вы можете целиться и регулировать силу удара.\n"+
        "3. Отпустите палец – произойдет удар.\n"+
        "Удачи!",

        "1. Choisissez le pion - tapez simplement dessus.\n"+
        "2. N'importe où sur l'écran, appuyez sur et glisser sur le côté - de sorte que vous pouvez viser et ajuster la force du coup.\n"+
        "3. Relâchez votre doigt - il soufflera.\n" +
        "Bonne chance!"
        }
    };
    
    static final String[] TITLE_LANGUAGE = {"Select Language","Выбрать язык","Choisir le langue"};
    
    static final String[] ANS_LOGIN = {"Login","Войти","Login"};
    
    /**
     * Only the English entry exists here, so only index 0 is valid whatever language is selected.
     */
    static final String[]  TEXT_SIGN_IN = {
    "Sign with Google to upload your achievements and share yours scores."
    };
    
    static final String[] BTN_MAIN_PLAY_SINGLE = {"Play vs Bot","Игра против бота","Jouer contre un bot"};
    static final String[] BTN_MAIN_PLAY_FRIEND = {"Play with Friend","Игра с другом","Jouer avec un ami"};
    static final String[] BTN_MAIN_PLAY_ONLINE = {"Multiplayer","Игра по сети","Jouer sur le réseau"};
    /**
     * Each entry is two concatenated literals, with the \n putting the good-luck line on its own
     * line. The name "CPU Noob" matches TEXT_GAME_NAME_CPU[0] followed by NAME_CPU[0][0].
     */
    static final String[] TEXT_WIN_ONE_GAME = {
        "To play against other people you need to beat CPU Noob.\n"+
        "Good Luck!",
        
        "Для игры против других людей Вам необходимо выиграть у CPU Noob.\n"+
        "Удачи!",
        
        "Pour jouer contre d'autres personnes vous avez besoin de gagner de la CPU Noob.\n"+
        "Bonne chance!"
    };
    
    static final String[] BTN_BET_GET_MORE = {"Get coins","Купить","Acheter"};
    /**
     * As in TEXT_BET_YOU_HAVE, the comma after the French entry adds no fourth element.
     */
    static final String[] TEXT_NO_ENOUGH_MONEY = {
        "You don’t have enough coins.\nWould you like to buy some?",
        "У вас недостаточно монет.\nЖелаете купить?",
        "Vous n'avez pas de monnaie.\nVoulez-vous acheter?",
    };
    
    static final String[] ANS_RATE={"Comment!","Отзыв","Votre avis"};
    static final String[] ANS_LATER={"Later...","Позже...","Plus tard..."};
    static final String[] TITLE_RATE={"Leave a comment!","Оставить отзыв!","Laissez un avis!"};
    /**
     * Three entries in the usual English, Russian, French order, shown together with TITLE_RATE
     * and the ANS_RATE and ANS_LATER answers.
     */
    static final String[] TEXT_RATE={
        "If you liked our game, please, put 5 stars and leave your comment. Thanks!",
            
        "Если вам понравилось наша игра, пожалуйста, поставьте 5 звезд и оставьте свой отзыв. Спасибо",
            
        "Si vous aimez notre jeu, se il vous plaît mettre 5 étoiles et laissez votre avis. Merci"
    };        
    
    static final String[] TITLE_GAME_OVER = {"Game Result", "Результат","Résultat"};
    
    /**
     * Labels for the rows of the game result screen, each indexed by language like the other
     * one-dimensional arrays.
     */
    static final String[] TEXT_RESULT_BET={"Bet:","По ставке:","Par le enjeu:"};
    static final String[] TEXT_RESULT_SCORE_WIN={"Scores:","За игру:","Pour le jeu:"};
    static final String[] TEXT_RESULT_SCORES={"Scores:","Очки:","Scores:"};
    static final String[] TEXT_RESULT_TOTAL={"Total:","Всего:","Total:"};
    static final String[] TEXT_RESULT_WINNER = {"Winner","Победитель","Champion"};
    static final String[] TEXT_RESULT_LOOSER = {"Looser","Проигравший","Perdant"};
    /**
     * The leading spaces are part of every value, so trimming the string or changing its width
     * shifts the label's start in each language alike.
     */
    static final String[] BTN_RESULT_SHARE ={"    Share +50","    Похвастаться +50","    Partager +50"};
    
    static final String[] TEXT_SCORE = {"Scores:","Очки:","Scores:"};
    static final String[] TEXT_COINS = {"Coins:","Монеты:","Pièces:"};
    
    static final String[] TITLE_LEADERBOARD = {"Records","Рекорды","Records"};
    static final String[] BTN_TODAY = {"Today","День","Journée"};
    static final String[] BTN_WEEK = {"Week","Неделя","Semaine"};
    static final String[] BTN_RICH = {"All Time","Все рекорды","Tous"};
    
    static final String[] TEXT_SCORES_LOAD = {
        "Please wait, loading data!",
        "Подождите, пока загрузятся данные...",
        "Attendez jusqu'à ce que les données sont chargées..."};
    
    static final String[] TITLE_SETTINGS = {"Settings","Настройки","Paramètres"};
    static final String[] BTN_CHANGE_AVATAR = {"Change avatar","Сменить аватар","Changer d'avatar"};
    static final String[] TEXT_SOCIAL = {"Change name","Сменить имя","Changer le nom"};
    /**
     * The leading spaces are part of the value here as well. BTN_CONNECT holds the login label and
     * BTN_CONNECTED the logout label.
     */
    static final String[] BTN_CONNECT = {"      Login","      Войти","      Login"};
    static final String[] BTN_CONNECTED = {"      Logout","      Выйти","      Déconnexion"};
    static final String[] TEXT_LANGUAGE = {"Select Language","Выбрать язык","Choisir le langue"};
    
    static final String[] TEXT_PRICE = {"Price","Цена","Prix"};
    
    /**
     * Twelve rows in a fixed order from white (index 0) to gold (index 11), each then indexed by
     * language. A new checker colour needs a new row at the matching position.
     */
    static final String[][] TEXT_COLORS = {
        {"White checkers","Белые шашки","Pions blancs"},
        {"Black checkers","Черные шашки","Pions noirs"},
        {"Blue checkers","Синие шашки","Pions bleus"},
        {"Green checkers","Зеленые шашки","Pions verts"},
        {"Pearl checkers","Перламутровые","Pions nacrés"},
        {"Pink checkers","Розовые шашки","Pions roses"},
        {"Purple checkers","Пурпурные","Pions pourpres"},
        {"Red checkers","Красные шашки","Pions rouges"},
        {"Yellow checkers","Желтые шашки","Pions jaunes"},
        {"Metallic checkers","Металлические","Pions métaux"},
        {"Glass checkers","Стеклянные","Pions du verres"},
        {"Gold checkers","Золотые шашки","Pions d’ors"}
    };
    
    static final String[] TITLE_WAIT = {"Waiting for opponent","Ожидание соперника","En attendant adversaire"};
    static final String[] TEXT_WAIT_WINS = {"Won:","Побед:","Victoires:"};
    static final String[] TEXT_WAIT_GAMES = {"Games:","Игр:","Jeux:"}; 
    static final String[] TEXT_GAME_NAME_PLAYER ={"Player","Игрок","Joueur"};
    /**
     * Holds one entry, so only index 0 is valid for every language.
     */
    static final String[] TEXT_GAME_NAME_CPU ={"CPU"};
    
    /**
     * Four rows of short chat messages, indexed 0 to 3, each with the three languages.
     */
    static final String[][] SMILES = {
        {"Hi!!!","Привет!","Salut!"}, 
        {"Ha-Ha!!!","Ха-Ха!!!","Ha Ha!!!"},
        {"Amazing!!!","Круто!!!","Cool!!!"},
        {"Oops!!!","Упс...","Oops..."},
    };
    
    /**
     * Six difficulty names ordered from index 0 "Noob" to index 5 "God". Each row has a single
     * entry, so the second index must be 0 for every language.
     */
    static final String[][] NAME_CPU = {{"Noob"},{"Easy"},{"Normal"},{"Hard"},{"Nightmare"},{"God"}};
    
    static final String[] TEXT_YOU_WIN = {"You win!","Вы выиграли!","Vous avez gagné!"};
    
    /**
     * Three rows giving the control steps in the order they are done: select, swipe, release.
     */
    static final String[][] TEXT_HELP = {
        {"Touch you own checker to select them.",
         "Коснитесь своей шашки, чтобы выбрать ее.",
         "Touchez ses pions pour le sélectionner."
        },
        {"Touch the screen and swipe to the side - to adjust power and direction.",
         "Коснитесь экрана и проведите в сторону - так Вы регулируете силу и направление.",
         "Touchez l'écran et sur le côté - si vous réglez la puissance et la direction."
        },
        {"Release your finger - it will hit.",
         "Отпустите палец - произойдет удар",
         "Relâchez votre doigt - donnera le coup"
        }
    };
    
    /**
     * Three rows of explanation text, each indexed by language.
     */
    static final String[][] TEXT_POPUP_GAME = {
        {"You get one ball less in the initial set of the next round.",
         "У Вас будет на одну шашку меньше в начале следующего раунда",
         "Vous aurez au moins un pion au début de la prochaine ronde"
        },
        {"The game will be finished when you lose against an opponent 4 times", 
         "Игра будет завершена, когда Вы проиграете сопернику 4 раза",
         "Le jeu sera terminé quand vous perdez un adversaire 4 fois"
        },
        {"Win 4 rounds to win this game.",
         "Выиграйте 4 раунда, чтобы победить в текущей игре",
         "Gagnez 4 tours pour remporter la partie en cours"
        }
    };
    
    /**
     * Three rows of popup titles, indexed 0 to 2. The comma after the last row adds no fourth row.
     */
    static final String[][] TITLE_POPUP_GAME = {
        {"You Won!","Игра выиграна!","La partie est gagnée!"},
        {"Round Lost!","Раунд проигран!","Perdre ronde!"},
        {"Round Won!","Раунд выигран","Victoire ronde!"},
    };
    
    static final String[] TEXT_ROUNDS_WON_TOTAL = {
        "Rounds won total:","Выигранных раундов:","Tours gagnés:"
    };
    
    static final String[] TEXT_GAMES_WON = {"Games won:","Выигранных игр:","Jeux gagné:"};
    
    /**
     * Holds one entry, so only index 0 exists for every language.
     */
    static final String[] TITLE_MAIN ={"Checkers Battler"};
    
    static final String[] BTN_BACK={"Back","Назад","Arrière"};
    /**
     * Holds one entry, so index 0 is the only valid position.
     */
    static final String[] BTN_OK={"Ok"};
    
    static final String[] TEXT_SHARE_CPU={
        "In the Checker Battler game, I achieved %bot% and "+
        "earned %prix% points. And what can you do?",
        
        "В игре Checker Battler я дошел до %bot% и заработал "+
        "%prix% очков. А на что способен ты?",
        
        "Dans le jeu Checker Battler je suis venu %bot% et "+
        "a gagné %prix% points. Et que pouvez-vous?"
    };
    
    /**
     * The tokens %name% and %4-0% stay in the text as written. The score token is literally
     * "%4-0%", so a replacement has to match those exact characters rather than any score.
     */
    static final String[] TEXT_SHARE_ONLINE_WIN={
        "In the Checker Battler game, I won against %name% "+
        "with a score of %4-0%. ",
        
        "В игре Checker Battler я выиграл у %name% со счетом %4-0%.",
        
        "Dans le jeu Checker Battler je gagné %name%  "+
        "avec un score de %4-0%."
    };
    
        /**
         * Uses the same %name% and %4-0% tokens as TEXT_SHARE_ONLINE_WIN in three language
         * entries, so the same replacement code fits both arrays.
         */
        static final String[] TEXT_SHARE_ONLINE_LOOSE={
        "In the Checker Battler game, I lost against %name% with a score of %4-0%.",
            
        "В игре Checker Battler я проиграл %name% со счетом %4-0%.",
            
        "Dans le jeuChecker Battler je ai perdu à %name%  avec un score de %4-0%."
        };
}
